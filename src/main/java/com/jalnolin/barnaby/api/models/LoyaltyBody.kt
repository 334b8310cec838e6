/*
 * Holds the loyalty level list that getLoyalties delivers as one object.
 */
package com.jalnolin.barnaby.api.models

import com.jalnolin.barnaby.models.Loyalty

data class LoyaltyBody(val loyalty_levels: List<Loyalty>)
