/*
 * Wraps a list of cards returned together in one response.
 */
package com.jalnolin.barnaby.models

data class CardResponse(val cards: List<Card>)
