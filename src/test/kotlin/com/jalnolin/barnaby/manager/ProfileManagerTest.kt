/*
 * Checks the in-memory profile state. Each test uses a fresh ProfileManager, sets values through
 * it and reads them back. Favorites, cards, the filter selection and the position are compared to
 * expected lists, counts and coordinates. The position test first clears the configuration that
 * ConfigurationManager holds statically, so its result does not depend on tests run earlier in the
 * same JVM.
 */
package com.jalnolin.barnaby.manager

import com.jalnolin.barnaby.models.Card
import com.jalnolin.barnaby.models.Coordinate
import com.jalnolin.barnaby.models.Filter
import com.jalnolin.barnaby.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The in-memory state shared by the screens: user, cards, favorites, filters and position.
 */
class ProfileManagerTest {

    /**
     * Builds a card whose last four digits follow the id, so card(2) gets "4242". Only the id and
     * the main flag vary; the other fields are fixed.
     */
    private fun card(id: Int, main: Boolean = false) = Card(id, 1, 12, 2030, main, last_4 = "424$id")

    @Test
    fun loggedInOnlyWithAnEmail() {
        val manager = ProfileManager()
        assertFalse(manager.isLoggedIn())

        manager.setUser(User().apply { email = "jane.doe@example.com" })
        assertTrue(manager.isLoggedIn)
        assertSame(manager.user, manager.getUser())

        // a guest (device account) has no email
        manager.user = User()
        assertFalse(manager.isLoggedIn())
    }

    @Test
    fun favoritesHoldEachPlaceOnce() {
        val manager = ProfileManager()
        manager.addFavorite(7)
        // Adding 7 a second time leaves one entry. Insertion order is kept, so the list reads 7
        // then 9.
        manager.addFavorite(7)
        manager.addFavorite(9)
        assertEquals(listOf(7, 9), manager.favorites)

        manager.removeFavorite(7)
        assertEquals(listOf(9), manager.favorites)
    }

    @Test
    fun cardsAreReplacedDeletedByIdAndHaveAMainOne() {
        val manager = ProfileManager()
        manager.setCards(listOf(card(1), card(2, main = true), card(3)))
        // The second call replaces the three cards instead of appending to them, which leaves two.
        manager.setCards(listOf(card(1), card(2, main = true)))
        assertEquals(2, manager.getCards().size)
        assertEquals(2, manager.getMainCard()!!.id)

        // This card(2) is a new object with main false, unlike the stored one, so the removal has
        // to match on the id.
        manager.deleteCard(card(2))
        assertEquals(listOf(1), manager.cards.map { it.id })
        // Deleting the main card leaves none flagged main; the remaining card is not promoted.
        assertNull(manager.getMainCard())
    }

    @Test
    fun clearEmptiesCardsAndFavoritesButKeepsTheUser() {
        val manager = ProfileManager()
        manager.user = User().apply { email = "jane.doe@example.com" }
        manager.setCards(listOf(card(1)))
        manager.addFavorite(3)

        manager.clear()

        assertTrue(manager.cards.isEmpty())
        assertTrue(manager.favorites.isEmpty())
        assertTrue(manager.isLoggedIn())
    }

    @Test
    fun countFiltersAddsUpTheFourGroups() {
        val manager = ProfileManager()
        assertEquals(0, manager.countFilters())
        manager.filtersSelected.budget.add(Filter("Bon marché", "Cheap", id = 1))
        manager.filtersSelected.budget.add(Filter("Moyen", "Average", id = 2))
        manager.filtersSelected.type.add(Filter("Bar", "Bar", id = 5))
        manager.filtersSelected.ambiance.add(Filter("Calme", "Quiet", id = 8))
        manager.filtersSelected.other.add(Filter("Terrasse", "Terrace", id = 11))
        // 2 budget + 1 type + 1 ambiance + 1 other gives 5.
        assertEquals(5, manager.countFilters())
    }

    @Test
    fun positionIsTheLatestOneElseTheDefaultCity() {
        val manager = ProfileManager()
        // The reflective set uses a null receiver, so config is a static field; nulling it gives
        // the state in which no configuration was loaded.
        ConfigurationManager::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
        // no configuration loaded: the default city is 0, 0
        assertEquals(0.0, manager.position.latitude, 0.0)
        assertEquals(0.0, manager.position.longitude, 0.0)

        manager.latestPosition = Coordinate(48.8566, 2.3522)
        assertEquals(48.8566, manager.position.latitude, 0.0)
        assertEquals(2.3522, manager.position.longitude, 0.0)
        assertEquals(Coordinate(48.8566, 2.3522), manager.getLatestPosition())
    }
}
