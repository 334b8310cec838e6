/*
 * Holds an integer score with an optional criteria list and a nullable comment.
 */
package com.jalnolin.barnaby.models

data class Rating(
    val id: Int,
    val score: Int,
    val criteria: List<String> = emptyList(),
    val comment: String? = ""
)
