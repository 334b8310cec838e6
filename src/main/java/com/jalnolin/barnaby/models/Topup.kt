/*
 * Holds one float value: the available balance.
 */
package com.jalnolin.barnaby.models

data class Topup(
    val available_balance : Float
)
