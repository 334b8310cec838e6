/*
 * Checks the birthday step of onboarding. The user types day, month and year into three fields.
 * The screen either shows a validation message in tvError or reveals tvNext once the date is
 * valid. Next stores the birthday on the profile and opens AddCardActivity, whose skip button
 * leads to HomeActivity marked as a first session. Each field edit is followed by a waitFor, so
 * assertions run after the screen has reacted to the text.
 */
package com.jalnolin.barnaby.ui.onboarding.dob

import android.view.View
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.venue.profile
import kotlinx.android.synthetic.main.activity_dob.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.util.Calendar

class DateOfBirthActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(DateOfBirthActivity::class.java).setup().get()

    /**
     * Fields are filled day, then month, then year. Tests that change one field afterwards must
     * wait themselves, as here.
     */
    private fun DateOfBirthActivity.type(day: String, month: String, year: String) {
        edDay.setText(day)
        edMonth.setText(month)
        edYear.setText(year)
        waitFor { true }
    }

    /**
     * Returns null when tvError is hidden, so a test can assert "no message" and a specific
     * message in the same way.
     */
    private fun DateOfBirthActivity.shownError() = if (tvError.visibility == View.VISIBLE) tvError.text.toString() else null

    /**
     * Needs a signed-in user, since Next updates the profile. Calendar months are zero-based: "03"
     * must come back as Calendar.MARCH (2), with day 7 and year 1990.
     */
    @Test
    fun birthdayIsSentThenTheAddCardStepWhoseSkipOpensHome() {
        signIn()
        val screen = open()
        screen.type("07", "03", "1990")
        assertEquals(View.VISIBLE, screen.tvNext.visibility)

        screen.tvNext.performClick()

        val addCard = nextStarted(screen)
        assertEquals(AddCardActivity::class.java.name, addCard.component!!.className)
        val birthday = Calendar.getInstance().apply { time = profile().user.birthday }
        assertEquals(listOf(7, Calendar.MARCH, 1990), listOf(birthday[Calendar.DAY_OF_MONTH], birthday[Calendar.MONTH], birthday[Calendar.YEAR]))

        val card = Robolectric.buildActivity(AddCardActivity::class.java, addCard).setup().get()
        card.findViewById<View>(R.id.tvSkip).performClick()
        val home = nextStarted(card)
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("first_session", false))
    }

    /**
     * The message includes its leading space; the assertion expects the text exactly as the screen
     * sets it.
     */
    @Test
    fun impossibleDayIsShownAsTyped() {
        val screen = open()
        screen.type("07", "03", "1990")
        screen.edDay.setText("32")
        waitFor { true }
        assertEquals(" Jour invalide", screen.shownError())
        assertEquals(View.GONE, screen.tvNext.visibility)
    }

    /**
     * A month of 13 hides Next. A year of 1920 gives the year message. With month 14 and year 1920
     * both bad, the month message is the one shown. 31/02/1990 has valid fields one by one but is
     * not a real date: no message appears, yet Next stays hidden until the day becomes 28.
     */
    @Test
    fun monthYearAndWholeDateAreChecked() {
        val screen = open()
        screen.type("07", "13", "1990")
        assertEquals(View.GONE, screen.tvNext.visibility)
        screen.edMonth.setText("03")
        screen.edYear.setText("1920")
        waitFor { true }
        assertEquals("année invalide", screen.shownError())
        screen.edMonth.setText("14")
        waitFor { true }
        assertEquals("Mois invalide", screen.shownError())

        screen.type("31", "02", "1990")
        assertEquals(null, screen.shownError())
        assertEquals(View.GONE, screen.tvNext.visibility)
        screen.edDay.setText("28")
        waitFor { true }
        assertEquals(View.VISIBLE, screen.tvNext.visibility)
    }
}
