package com.jalnolin.barnaby.ui.intro

import android.content.Context
import android.view.View
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.ui.home.HomeActivity
import kotlinx.android.synthetic.main.activity_intro.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class IntroActivityTest : AppTest() {

    private fun dataStore() = DataStore(app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE))

    @Test
    fun newUserSeesTheTutorialWithItsTextAndButtons() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        waitFor { intro.llButtons.visibility == View.VISIBLE }

        val pages = app.resources.getStringArray(R.array.intro_desc)
        assertEquals(pages.size, intro.viewPager.adapter!!.count)
        intro.viewPager.currentItem = 1
        assertEquals(pages[1], intro.tvDesc.text.toString())
        assertEquals(View.VISIBLE, intro.tvLetsGo.visibility)
        assertEquals(View.VISIBLE, intro.tvCGU.visibility)
    }

    @Test
    fun savedSessionGoesStraightHome() {
        dataStore().saveSession(User().apply { id = 7; first_name = "Ada" })
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

        assertEquals(HomeActivity::class.java.name, nextStarted(intro).component!!.className)
    }
}
