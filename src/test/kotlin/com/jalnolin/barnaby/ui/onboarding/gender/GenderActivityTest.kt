/*
 * Checks the gender step. Two rows act as radio buttons. The chosen state exists only as the
 * checkbox_selected drawable on one of two image views, which checked() turns into "male" or
 * "female". Next sends the choice to the server and opens HomeActivity. A failed update also opens
 * HomeActivity.
 */
package com.jalnolin.barnaby.ui.onboarding.gender

import android.widget.ImageView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.ui.home.HomeActivity
import kotlinx.android.synthetic.main.activity_gender.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class GenderActivityTest : AppTest() {

    /**
     * Reads the checkboxes' drawables and returns names in female-then-male order. After any tap
     * exactly one name is expected, so a list of two would mean both rows were selected.
     */
    private fun GenderActivity.checked() = listOf(checkboxFemale, checkboxMale)
        .filter { shadowOf((it as ImageView).drawable).createdFromResId == R.drawable.checkbox_selected }
        .map { if (it === checkboxMale) "male" else "female" }

    /**
     * Switching male, female, male checks that each tap clears the other row. The stored session
     * must end with "male".
     */
    @Test
    fun chosenGenderIsSentThenHome() {
        signIn()
        val screen = Robolectric.buildActivity(GenderActivity::class.java).setup().get()

        screen.llMale.performClick()
        waitFor { screen.checked() == listOf("male") }
        screen.llFemale.performClick()
        waitFor { screen.checked() == listOf("female") }
        screen.llMale.performClick()
        waitFor { screen.checked() == listOf("male") }
        screen.tvNext.performClick()

        assertEquals(HomeActivity::class.java.name, nextStarted(screen).component!!.className)
        assertEquals("male", dataStore().getSession()!!.gender)
    }

    /**
     * The token on the app's Retrofit singleton is replaced, so the gender update is sent with a
     * token the server is expected to refuse. The step still must not block onboarding.
     */
    @Test
    fun failedUpdateStillGoesHome() {
        signIn()
        appSingleton<RetrofitApiService>("providesRetrofitApiServiceProvider").token = "revoked"
        val screen = Robolectric.buildActivity(GenderActivity::class.java).setup().get()

        screen.llFemale.performClick()
        screen.tvNext.performClick()

        assertEquals(HomeActivity::class.java.name, nextStarted(screen).component!!.className)
    }
}
