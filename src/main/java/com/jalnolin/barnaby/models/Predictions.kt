package com.jalnolin.barnaby.models

/**
 * Google Places autocomplete response; only the fields the search screen reads.
 */
data class Predictions(val predictions: List<Prediction> = emptyList())

data class Prediction(val description: String, val place_id: String)
