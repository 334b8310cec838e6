/*
 * The two states KeyboardManager emits for the soft keyboard.
 */
package com.jalnolin.barnaby.utils

enum class KeyboardStatus {
    OPEN, CLOSED
}
