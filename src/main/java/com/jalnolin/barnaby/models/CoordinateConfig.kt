/*
 * Default-city coordinates inside Configuration; missing values fall back to 0.0.
 */
package com.jalnolin.barnaby.models

data class CoordinateConfig(
        val lat : Double = 0.0,
        val lng : Double = 0.0
)
