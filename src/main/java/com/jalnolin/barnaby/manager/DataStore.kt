/*
 * Persists session and app counters in `SharedPreferences`. The user, location and city search are
 * stored as JSON strings, the token as a raw string, and the counters as ints. Every write goes
 * through the `edit` extension, which applies its changes asynchronously. `clear` removes every
 * key listed in the companion.
 */
package com.jalnolin.barnaby.manager

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalnolin.barnaby.models.CitySearch
import com.jalnolin.barnaby.models.Coordinate
import com.jalnolin.barnaby.models.User

class DataStore(private val prefs: SharedPreferences) {

    private val gson: Gson by lazy {
        // Used only when reading the location. The session, like the city search, is written and
        // read with a default Gson, so its dates (birthday) come back as they were saved.
        GsonBuilder().setDateFormat("MMM dd, YYYY HH:mm:ss").create()
    }

    fun saveSession(user: User) {
        prefs.edit {
            putString(SESSION, Gson().toJson(user))
        }
    }

    fun saveLocation(location: Coordinate) {
        prefs.edit {
            putString(LOCATION, Gson().toJson(location))
        }
    }

    fun saveToken(token: String) {
        prefs.edit {
            putString(TOKEN, token)
        }
    }

    fun getToken(): String? {
        return prefs.getString(TOKEN, null)
    }

    /**
     * Counts confirmations shown for bar payment, and reads as `0` until first set.
     */
    var nbConfirmationDisplayed: Int set(nbConfirmationDisplayed) {
        prefs.edit {
            putInt(CONFIRM_BAR_PAYMENT, nbConfirmationDisplayed)
        }
    }

    get() {
        return prefs.getInt(CONFIRM_BAR_PAYMENT, 0)
    }

    fun increaseOpeningTime() {
        // The count starts from `0` when the key is absent, so the first call stores `1`.
        val nb = nbOpeningApp()
        prefs.edit {
            putInt(NB_OPENING, nb + 1)
        }
    }

    fun nbOpeningApp(): Int {
        return prefs.getInt(NB_OPENING, 0)
    }

    fun increaseOpeningTimePayBarnaby() {
        // Same read-then-store-plus-one pattern as `increaseOpeningTime`, but on its own key.
        val nb = nbOpeningAppPayBarnaby()
        prefs.edit {
            putInt(NB_OPENING_PAY_BARNABY, nb + 1)
        }
    }

    fun nbOpeningAppPayBarnaby(): Int {
        return prefs.getInt(NB_OPENING_PAY_BARNABY, 0)
    }

    /**
     * Returns `null` when no session was ever saved or after `clear`.
     */
    fun getSession(): User? {
        val json = prefs.getString(SESSION, null)
        return if (json != null) {
            Gson().fromJson(json, User::class.java)
        } else null
    }

    val location: Coordinate? get() {
        // An absent key gives the `""` default, and both that and a stored empty string are
        // treated as no location.
        val res = prefs.getString(LOCATION, "")
        if (res == null || res.isEmpty()) {
            return null
        } else {
            return gson.fromJson(res, Coordinate::class.java)
        }
    }


    /**
     * Removes all seven keys in one editor, so counters, token and cached searches reset together.
     */
    fun clear() {
        prefs.edit {
            remove(SESSION)
            remove(TOKEN)
            remove(LOCATION)
            remove(CITY_SEARCH)
            remove(CONFIRM_BAR_PAYMENT)
            remove(NB_OPENING)
            remove(NB_OPENING_PAY_BARNABY)
        }
    }

    companion object {
        private const val SESSION = "barnaby_session"
        private const val TOKEN = "barnaby_token"
        private const val LOCATION = "coord"
        private const val CITY_SEARCH = "city_search"
        private const val CONFIRM_BAR_PAYMENT = "confirm_bar_payment"
        private const val NB_OPENING = "nb_opening"
        private const val NB_OPENING_PAY_BARNABY = "nb_opening_pay_barnaby"
    }

    // Runs the given edits on a new editor and applies them
    fun SharedPreferences.edit(func: SharedPreferences.Editor.() -> Unit) {
        // Calls the no-argument `SharedPreferences.edit()`; only the lambda form resolves to this
        // extension.
        val editor = edit()
        editor.func()
        // `apply` updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        editor.apply()
    }

    /**
     * Never returns `null`: with nothing saved it returns a fresh `CitySearch()`.
     */
    fun getCitySearch(): CitySearch {
        val res = prefs.getString(CITY_SEARCH, null)
        return if (res != null) {
            Gson().fromJson(res, CitySearch::class.java)
        } else CitySearch()
    }

    fun saveCitySearch(citySearch: CitySearch) {
        prefs.edit {
            putString(CITY_SEARCH, Gson().toJson(citySearch))
        }
    }

}
