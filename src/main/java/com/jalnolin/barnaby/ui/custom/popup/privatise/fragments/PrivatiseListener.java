/*
 * Declares a member-less interface, so implementing it imposes no methods.
 */
package com.jalnolin.barnaby.ui.custom.popup.privatise.fragments;

public interface PrivatiseListener {
}
