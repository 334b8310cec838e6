/*
 * Reads the filter catalogue with JsonManager and with ManagerModule's provider. It runs under a
 * plain Application and locale qualifiers instead of AppTest. The first test checks the parsed
 * categories. The other two set a French or British locale and check that getFilters names a
 * place's budget filter in the matching language.
 */
package com.jalnolin.barnaby.ui.utils

import android.app.Application
import com.jalnolin.barnaby.di.ManagerModule
import com.jalnolin.barnaby.models.Place
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The filter catalogue comes from the asset json/filter.json; its language follows the country.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonManagerTest {

    @Test
    fun filtersAreReadFromTheAsset() {
        // JsonManager is built straight from the application context, without the app's dependency
        // injection.
        val filters = JsonManager(RuntimeEnvironment.getApplication()).filters

        assertFalse(filters.type.isEmpty())
        assertFalse(filters.ambiance.isEmpty())
        assertFalse(filters.other.isEmpty())
        // the budget screen offers exactly the ids 1 to 4
        assertEquals(listOf(1, 2, 3, 4), filters.budget.map { it.id })
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun namesAreFrenchInFrance() {
        // provideFilters builds the object, and isFr follows the locale set by the qualifier.
        val filters = ManagerModule().provideFilters(RuntimeEnvironment.getApplication())
        assertTrue(filters.isFr)
        val budget = filters.budget.first()
        // A place with a single budget filter id gets back exactly that filter's French name.
        assertEquals(budget.name_fr, filters.getFilters(Place(1, "Bar", budget_filter = listOf(budget.id))))
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun namesAreEnglishElsewhere() {
        val filters = ManagerModule().provideFilters(RuntimeEnvironment.getApplication())
        assertFalse(filters.isFr)
        val budget = filters.budget.first()
        // Under en-rGB the same place gets the English name.
        assertEquals(budget.name_en, filters.getFilters(Place(1, "Bar", budget_filter = listOf(budget.id))))
    }
}
