/*
 * Checks that DataStore, built over a SharedPreferences file named barnaby_test, reads back what
 * it saved: session, token, location and launch counters. The tests expect the store to start
 * empty. They also check that clear() wipes everything, counters included.
 */
package com.jalnolin.barnaby.manager

import android.app.Application
import android.content.Context
import com.jalnolin.barnaby.models.Coordinate
import com.jalnolin.barnaby.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The session kept between launches: what is saved is read back, and logout clears it all.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataStoreTest {

    private lateinit var dataStore: DataStore

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        dataStore = DataStore(context.getSharedPreferences("barnaby_test", Context.MODE_PRIVATE))
    }

    /**
     * The birthday comes from a cleared Calendar, so its time is midnight with zero milliseconds,
     * and the read-back Date can be compared for exact equality.
     */
    private fun user() = User().apply {
        id = 42
        email = "jane.doe@example.com"
        first_name = "Jane"
        last_name = "Doe"
        gender = User.FEMALE
        birthday = Calendar.getInstance().apply { clear(); set(1990, Calendar.DECEMBER, 31) }.time
        qrcode = "iVBORw0KGgo="
    }

    @Test
    fun noSessionBeforeOneIsSaved() {
        assertNull(dataStore.getSession())
        assertNull(dataStore.getToken())
        // An empty store gives a null location, but getCitySearch gives an object with an empty
        // cities list rather than null.
        assertNull(dataStore.location)
        assertTrue(dataStore.getCitySearch().cities.isEmpty())
    }

    @Test
    fun savedSessionComesBackWithItsDates() {
        val saved = user()
        dataStore.saveSession(saved)

        val read = dataStore.getSession()!!
        assertEquals(42, read.id)
        assertEquals("jane.doe@example.com", read.email)
        assertEquals("Jane", read.first_name)
        assertEquals("Doe", read.last_name)
        assertEquals(User.FEMALE, read.gender)
        assertEquals("iVBORw0KGgo=", read.qrcode)
        // a birthday on the last day of a year is where a week-year pattern goes wrong
        assertEquals(saved.birthday, read.birthday)
    }

    @Test
    fun tokenAndLocationRoundTrip() {
        dataStore.saveToken("abc123")
        dataStore.saveLocation(Coordinate(48.8566, 2.3522))

        assertEquals("abc123", dataStore.getToken())
        assertEquals(Coordinate(48.8566, 2.3522), dataStore.location)
    }

    @Test
    fun countersStartAtZeroAndCount() {
        // Counters read 0 before any increment. Each increaseOpeningTime call adds one, and the
        // pay-with-Barnaby counter is counted separately.
        assertEquals(0, dataStore.nbOpeningApp())
        dataStore.increaseOpeningTime()
        dataStore.increaseOpeningTime()
        assertEquals(2, dataStore.nbOpeningApp())

        dataStore.increaseOpeningTimePayBarnaby()
        assertEquals(1, dataStore.nbOpeningAppPayBarnaby())

        assertEquals(0, dataStore.nbConfirmationDisplayed)
        // nbConfirmationDisplayed is a property that is written and read back directly.
        dataStore.nbConfirmationDisplayed = 3
        assertEquals(3, dataStore.nbConfirmationDisplayed)
    }

    @Test
    fun clearForgetsSessionTokenLocationAndCounters() {
        dataStore.saveSession(user())
        dataStore.saveToken("abc123")
        dataStore.saveLocation(Coordinate(48.8566, 2.3522))
        dataStore.increaseOpeningTime()
        dataStore.nbConfirmationDisplayed = 2

        // After clear, the counters go back to 0 as well as the session, token and location being
        // removed.
        dataStore.clear()

        assertNull(dataStore.getSession())
        assertNull(dataStore.getToken())
        assertNull(dataStore.location)
        assertEquals(0, dataStore.nbOpeningApp())
        assertEquals(0, dataStore.nbConfirmationDisplayed)
    }
}
