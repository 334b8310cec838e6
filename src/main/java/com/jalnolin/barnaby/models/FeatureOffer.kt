/*
 * Offers toggle, off by default; FeatureFlipping builds one as its default offers value.
 */
package com.jalnolin.barnaby.models

data class FeatureOffer(
    val isEnabled: Boolean = false
)
