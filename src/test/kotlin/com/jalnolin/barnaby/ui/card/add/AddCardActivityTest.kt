/*
 * Drives the add-card screen end to end: a number is typed into Stripe's card widget and "Add
 * card" is tapped. The outcome is read from the toast, the activity's finishing state, the cards
 * the repository returns and the profile state. Opened from the profile, the screen finishes after
 * a success; opened during onboarding, it shows a skip button and leads to Home with first_session
 * set. An incomplete card and a refused card both leave the screen open with nothing stored.
 */
package com.jalnolin.barnaby.ui.card.add

import android.content.Intent
import android.view.View
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.venue.profile
import kotlinx.android.synthetic.main.activity_add_card.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class AddCardActivityTest : AppTest() {

    /**
     * FROM_ONBOARDING picks between the profile flow (false) and the onboarding flow (true).
     */
    private fun launched(fromOnboarding: Boolean) =
        Intent(app, AddCardActivity::class.java).putExtra(AddCardActivity.FROM_ONBOARDING, fromOnboarding)

    /** Opens the screen, types the card into Stripe's widget and taps "Add card". */
    private fun typeCard(intent: Intent, number: String, cvc: String? = "123"): AddCardActivity {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before typing.
        val screen = Robolectric.buildActivity(AddCardActivity::class.java, intent).setup().get()
        screen.card_input_widget.setCardNumber(number)
        // The expiry is December, two years after the current year, so the card is not expired
        // whenever the test runs.
        screen.card_input_widget.setExpiryDate(12, Calendar.getInstance().get(Calendar.YEAR) + 2)
        // A null cvc leaves the field empty, which gives an incomplete card.
        cvc?.let { screen.card_input_widget.setCvcCode(it) }
        screen.tvAddCard.performClick()
        return screen
    }

    @Test
    fun fromTheProfileACardGoesThroughStripeToTheBackend() {
        signIn()
        val screen = typeCard(launched(false), "4242424242424242")
        assertEquals(View.GONE, screen.tvSkip.visibility)

        // The card goes through Stripe and the backend before the screen finishes, hence the
        // longer wait.
        waitFor(10000) { screen.isFinishing }
        assertEquals(app.getString(R.string.card_added_successfully), ShadowToast.getTextOfLatestToast())
        // single() fails unless exactly one card was stored.
        val stored = repository().getCards().blockingGet().single()
        assertEquals("4242", stored.last_4)
        assertEquals("Visa", stored.brand)
        assertTrue(stored.stripe_id.startsWith("tok_"))
        assertEquals(listOf(stored.id), profile().cards.map { it.id })
        assertNotNull(profile().user.qrcode)
    }

    @Test
    fun duringOnboardingSkipOrACardLeadsHome() {
        signIn()
        val skip = Robolectric.buildActivity(AddCardActivity::class.java,
            launched(true)).setup().get()
        assertEquals(View.VISIBLE, skip.tvSkip.visibility)
        skip.tvSkip.performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted(skip).component!!.className)

        val screen = typeCard(launched(true), "5555555555554444")
        val home = nextStarted(screen)
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // After onboarding, Home is started with first_session true.
        assertTrue(home.getBooleanExtra("first_session", false))
        assertEquals("MasterCard", repository().getCards().blockingGet().single().brand)
    }

    @Test
    fun anIncompleteCardIsRefusedBeforeStripe() {
        signIn()
        val screen = typeCard(launched(false), "4242424242424242", cvc = null)

        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.add_card_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        // Nothing reached the backend: the repository still lists no card.
        assertTrue(repository().getCards().blockingGet().isEmpty())
    }

    @Test
    fun aDeclinedCardShowsTheErrorAndStays() {
        signIn()
        val screen = typeCard(launched(false), "4000000000000002")

        // The wait is on the exact error text, not on any toast.
        waitFor(10000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.add_card_error) }
        assertFalse(screen.isFinishing)
        assertTrue(repository().getCards().blockingGet().isEmpty())
        assertTrue(profile().cards.isEmpty())
    }
}
