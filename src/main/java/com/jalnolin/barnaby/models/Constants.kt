/*
 * Holds the integer read by Configuration's rating-launch getter.
 */
package com.jalnolin.barnaby.models

data class Constants(
        val numberLaunchNeedToDisplayRating : Int
)
