/*
 * Checks the display rules the models apply: filter labels built from a place's filter ids,
 * amounts kept in cents, date labels, empty markers and feature flags read from a configuration.
 * The default locale is pinned to US before each test and restored after, because month names in
 * the date labels come from it. The configuration checks cover two cases: nothing loaded, reached
 * by clearing ConfigurationManager's static config by reflection, and a Configuration built by
 * hand.
 */
package com.jalnolin.barnaby.models

import com.jalnolin.barnaby.manager.ConfigurationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Locale

/**
 * Rules the screens read from the models: filter labels, money in cents, date labels, defaults.
 */
class ModelRulesTest {

    /**
     * The JVM default locale found before the test; tearDown puts it back so later tests see it
     * unchanged.
     */
    private lateinit var locale: Locale

    @Before
    fun setUp() {
        locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
    }

    /**
     * A catalogue with two types and one budget. Its default language is French, which is why the
     * first assertion below reads the French names.
     */
    private val filters = Filters(
        type = arrayListOf(Filter("Bar à vin", "Wine bar", id = 5), Filter("Pub", "Pub", id = 6)),
        budget = arrayListOf(Filter("Bon marché", "Cheap", id = 1))
    )

    @Test
    fun placeLabelIsFirstTypeAndFirstBudgetInTheChosenLanguage() {
        // Only the first type id (5) is named, although 6 is listed too. Its name and the first
        // budget's name are joined by " • ".
        assertEquals("Bar à vin • Bon marché", filters.getFilters(Place(1, "Bar", type_filter = listOf(5, 6), budget_filter = listOf(1))))
        assertEquals("Wine bar • Cheap", filters.copy(isFr = false).getFilters(Place(1, "Bar", type_filter = listOf(5), budget_filter = listOf(1))))
        // Without a budget there is no separator.
        assertEquals("Pub", filters.getFilters(Place(1, "Bar", type_filter = listOf(6))))
        assertEquals("", filters.getFilters(Place(1, "Bar")))
        // an unknown id gives an empty name, the separator stays
        assertEquals(" • Bon marché", filters.getFilters(Place(1, "Bar", type_filter = listOf(99), budget_filter = listOf(1))))
    }

    @Test
    fun resetEmptiesTheSelection() {
        val selected = Filters(type = arrayListOf(Filter("Pub", "Pub", id = 6)), isFr = false)
        selected.reset()
        assertTrue(selected.type.isEmpty())
        // reset empties the lists but keeps the language flag.
        assertFalse(selected.isFr)
    }

    @Test
    fun budgetTypeIsTheFirstBudgetFilter() {
        assertEquals(3, Place(1, "Bar", budget_filter = listOf(3, 4)).budgetType)
        // A place with no budget filter gives 0.
        assertEquals(0, Place(1, "Bar").budgetType)
    }

    @Test
    fun emptyPlacesAndStories() {
        assertTrue(Place.EMPTY.isEmpty())
        // Id 0 with an empty name counts as empty, the same as Place.EMPTY.
        assertTrue(Place(0, "").isEmpty())
        assertFalse(Place(12, "Bar").isEmpty())
        assertTrue(Story.EMPTY.isEmpty())
        assertEquals("", Story.EMPTY.picture)
    }

    @Test
    fun couponAmountsAreCentsAndDatesAreRelabelled() {
        val coupon = Coupon(1, 2, "WELCOME", 1250, 1, null, "2019-01-01", "2019-03-07", false)
        // 1250 cents reads as 12.5.
        assertEquals(12.5f, coupon.totalAmount, 0f)
        // The second date string, 2019-03-07, is relabelled as day, short month and year.
        // smallerDate keeps the month and a two-digit year. fromThisDate compares against that
        // label, and a null label matches any coupon.
        assertEquals("07 Mar 2019", coupon.date)
        assertEquals("Mar 19", coupon.smallerDate)
        assertTrue(coupon.fromThisDate(null))
        assertTrue(coupon.fromThisDate("Mar 19"))
        assertFalse(coupon.fromThisDate("Apr 19"))
        assertFalse(coupon.hasError())
    }

    @Test
    fun userBalanceIsCentsAndNeverNegative() {
        val user = User()
        user.setAvailable_balance(1250f)
        assertEquals(12.5f, user.availableBalance, 0f)
        // A negative value is clamped to 0, so the balance is never shown below zero.
        user.setAvailable_balance(-300f)
        assertEquals(0f, user.availableBalance, 0f)
    }

    @Test
    fun cardShowsOnlyItsLastFourDigits() {
        assertEquals("•••• •••• •••• 4242", Card(1, 1, 12, 2030, last_4 = "4242").cardNumber)
    }

    @Test
    fun withoutConfigurationEveryFeatureIsOff() {
        // as before ConfigurationManager.init gets an answer
        ConfigurationManager::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
        assertFalse(ConfigurationManager.isPaymentAvailable())
        assertFalse(ConfigurationManager.isBookingAvailable())
        assertFalse(ConfigurationManager.canDisplayOfferFeature())
        assertFalse(ConfigurationManager.displayCouponFeature())
        assertNull(ConfigurationManager.urls)
        // With no configuration the rating prompt needs 1000 launches, and the default position is
        // 0, 0.
        assertEquals(1000, ConfigurationManager.numberLaunchNeedToDisplayRating)
        assertEquals(Coordinate(0.0, 0.0), ConfigurationManager.defaultPositionCoord())
    }

    @Test
    fun configurationFlagsFollowTheFeatureFlipping() {
        // Only booking is switched on; the payment block is left absent.
        val flags = FeatureFlipping(booking = FeatureBooking(true))
        val configuration = Configuration(Android(min_version_name = "1.0"), Urls("b", "c", "p", "a", "cgu", "faq", "qr"),
            CoordinateConfig(), Constants(3), flags)
        assertTrue(configuration.isBookingAvailable())
        // no payment block counts as payment off
        assertFalse(configuration.isPaymentAvailable())
        assertTrue(configuration.copy(feature_flipping = flags.copy(payment = PaymentFeature(true))).isPaymentAvailable())
        // The rating threshold comes from Constants, here 3.
        assertEquals(3, configuration.getNumberLaunchNeedToDisplayRating())
    }
}
