/*
 * Keeps the current user's profile state in memory. This covers phone prefix and number, selected
 * filters, payment cards, favourite place ids, the latest position and the user. Nothing here is
 * persisted. `clear` empties only cards and favourites, leaving user, filters and position as they
 * were. Position reads fall back to `ConfigurationManager.defaultPosition()`.
 */
package com.jalnolin.barnaby.manager

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.models.Card
import com.jalnolin.barnaby.models.Coordinate
import com.jalnolin.barnaby.models.Discover
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.models.User

data class ProfileManager(
    var prefix: String = "+33",
    var phoneNumber: String = "",
    var filtersSelected: Filters = Filters()
) {

    /**
     * The getter is renamed so its JVM signature doesn't clash with the explicit `getCards()`
     * below. The same applies to `latestPosition` and `user`.
     */
    @get:JvmName("cards")
    val cards = ArrayList<Card>()
    fun getCards() = cards

    val favorites = ArrayList<Int>()

    @get:JvmName("latestPosition")
    var latestPosition: Coordinate? = null
    fun getLatestPosition() = latestPosition
    var discover: Discover? = null

    @get:JvmName("user") @set:JvmName("user")
    var user = User()
    fun getUser() = user
    fun setUser(user: User) { this.user = user }


    fun countFilters(): Int {
        // Sums the four filter lists. For example, 2 budgets, 1 ambiance, 0 types and 3 others
        // gives 6.
        return filtersSelected.budget.size + filtersSelected.ambiance.size + filtersSelected.type.size + filtersSelected.other.size
    }

    /**
     * Renamed to `loggedIn` because the property getter would otherwise share the JVM name
     * `isLoggedIn()` with the function.
     */
    @get:JvmName("loggedIn") val isLoggedIn: Boolean get() = isLoggedIn()
    fun isLoggedIn(): Boolean {
        // Logged in means the user's email is neither `null` nor empty.
        return !user.email.isNullOrEmpty()
    }

    fun clear() {
        cards.clear()
        favorites.clear()
    }

    fun addFavorite(placeID: Int) {
        // Keeps favourites free of duplicate ids.
        if (!favorites.contains(placeID)) {
            favorites.add(placeID)
        }
    }

    fun removeFavorite(placeID: Int) {
        // Removes the element equal to `placeID`, not the item at that index; this does nothing if
        // the id is absent.
        favorites.remove(placeID)
    }


    val position: LatLng get() {
        return latestPosition?.let {
            LatLng(it.latitude, it.longitude)
        } ?: run {
            ConfigurationManager.defaultPosition()
        }
    }

    fun getMainCard(): Card? {
        // Returns the first card with `main` set, or `null` if none has it.
        return cards.find { it.main }
    }

    fun setCards(cds: List<Card>) {
        // Refills the same list instance instead of replacing it, so holders of `cards` see the
        // new contents.
        cards.clear()
        cards.addAll(cds)
    }

    fun deleteCard(card: Card) {
        cards.forEach {
            if (it.id == card.id) {
                cards.remove(it)
                // Returning right after the removal stops the iteration, so the list isn't
                // traversed after being modified. Only the first card with a matching id is
                // removed.
                return
            }
        }
    }
}
