/*
 * Eleven constants; each one's ordinal follows this declaration order.
 */
package com.jalnolin.barnaby.ui.venue.list

enum class Etype {
    CITY,
    PAY,
    OFFER,
    AROUND_ME,
    FAVORITE,
    SELECTION,
    SUGGESTION,
    FILTER,
    SEARCH,
    VISITS,
    VIEWED
}
