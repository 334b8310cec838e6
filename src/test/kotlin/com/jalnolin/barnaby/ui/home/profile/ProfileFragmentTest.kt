/*
 * Tests of the Profile tab inside Home. profileTab opens Home with a position, taps the Profile
 * tab, and returns the ProfileFragment's view. It also stores Home in home, which opened needs, so
 * profileTab must run first in each test. Backend state set beforehand decides what the tab shows:
 * a guest or signed-in header, the stored card, visit history and favourites. One test checks that
 * the profile picture is stored locally as a single file.
 */
package com.jalnolin.barnaby.ui.home.profile

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.AwsStorageManager
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.custom.explorer.FavoritePlacesView
import com.jalnolin.barnaby.ui.coupon.CouponActivity
import com.jalnolin.barnaby.ui.history.PaymentsHistoryActivity
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.home.api
import com.jalnolin.barnaby.ui.home.grantLocation
import com.jalnolin.barnaby.ui.home.openHome
import com.jalnolin.barnaby.ui.onboarding.register.RegisterActivity
import com.jalnolin.barnaby.ui.profile.edit.EditProfileActivity
import com.jalnolin.barnaby.ui.profile.wallet.WalletActivity
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import com.jalnolin.barnaby.ui.venue.profile
import com.jalnolin.barnaby.venueCharges
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class ProfileFragmentTest : AppTest() {

    /**
     * Set by profileTab. opened reads it, and reading it before profileTab throws.
     */
    private lateinit var home: HomeActivity

    /** Home with the Profile tab chosen; gives the tab's view. */
    private fun profileTab(): View {
        grantLocation(48.86, 2.35)
        home = openHome()
        home.findViewById<View>(R.id.llProfile).performClick()
        // view!! fails if the fragment was found but its view is not created yet.
        return home.supportFragmentManager.fragments.first { it is ProfileFragment }.view!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun opened(expected: Class<*>) =
        nextStarted(home).also { assertEquals(expected.name, it.component!!.className) }

    @Test
    fun guestSeesTheConnectButton() {
        val tab = profileTab()
        waitFor { true }
        // A guest sees the connect block, and the logged-in view is hidden.
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.ProfileNotConnected)!!.visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.viewLoggedIn)!!.visibility)
        tab.click(R.id.tvConnect)
        opened(RegisterActivity::class.java)
    }

    @Test
    fun loggedInHeaderCardAndLinks() {
        val user = signIn()
        api(user).storeCard("tok_mastercard").blockingGet()
        val tab = profileTab()
        waitFor { tab.findViewById<View>(R.id.viewLoggedIn)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, tab.findViewById<View>(R.id.ProfileNotConnected)!!.visibility)
        assertEquals("Hello Ada", tab.text(R.id.tvProfileName))
        assertEquals("Ms Ada Lovelace", tab.text(R.id.cardName))
        // The card number is masked down to its last four digits, 4444 for the stored test card.
        waitFor { tab.text(R.id.tvCardNumber) == "•••• •••• •••• 4444" }
        // No visits yet: the history stays hidden.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.llHistoric)!!.visibility)

        tab.click(R.id.tvModifyProfile)
        opened(EditProfileActivity::class.java)
        // The header and the modify link both open the profile editor.
        tab.click(R.id.rlHeader)
        opened(EditProfileActivity::class.java)
        tab.click(R.id.rlCard)
        opened(WalletActivity::class.java)
        tab.click(R.id.tvCouponBtn)
        opened(CouponActivity::class.java)
    }

    @Test
    fun theProfilePictureIsKeptOnceHoweverOftenItIsShown() {
        val user = signIn()
        val picture = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)); deleteOnExit() }
        // The four-byte file is uploaded and its returned key is set as the user's picture.
        val key = AwsStorageManager(profile(), app).uploadFile(picture).blockingGet()
        api(user).updateProfile(JsonObject().apply { addProperty("picture", key) }).blockingGet()
        // The local copy is named after the key with every slash turned into an underscore, so a
        // key a/b.png is kept as a_b.png.
        val kept = File(app.filesDir, key.replace('/', '_'))

        profileTab()
        waitFor(15000) { kept.exists() }
        // After deleting the copy, opening Home again must download it again.
        kept.delete()
        profileTab()
        // Every download of it, from both tabs, ends as that one file.
        waitFor(15000) { app.filesDir.list()!!.toList() == listOf(kept.name) }
        // The kept file holds exactly the uploaded bytes.
        assertEquals(picture.readBytes().toList(), kept.readBytes().toList())
    }

    @Test
    fun visitHistoryAndItsSeeMore() {
        val user = signIn()
        api(user).storeCard("tok_visa").blockingGet()
        // Four charges of 1200 cents at four places give four visits.
        for (place in listOf(1, 2, 3, 5)) venueCharges(user.id, place, 1200)
        val tab = profileTab()

        waitFor { tab.findViewById<View>(R.id.llHistoric)!!.visibility == View.VISIBLE }
        val rows = tab.findViewById<RecyclerView>(R.id.recyclerHistoric)!!
        waitFor { rows.childCount == 3 }
        // Only three visits are listed, in this order, while the see-more text counts all four.
        assertEquals(listOf("Le Baron Rouge", "Le Syndicat", "La Fine Mousse"), (0..2).map { rows.getChildAt(it).text(R.id.tvName) })
        assertEquals("See all 4 visits", tab.text(R.id.seeMoreEvent))
        tab.click(R.id.seeMoreEvent)
        opened(PaymentsHistoryActivity::class.java)
    }

    @Test
    fun favouritesAndTheirSeeMore() {
        val user = signIn()
        for (place in 1..6) api(user).addFavorite(place).blockingGet()
        val tab = profileTab()

        val favourites = tab.findViewById<FavoritePlacesView>(R.id.favoriteView)!!
        waitFor { favourites.visibility == View.VISIBLE }
        val list = favourites.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertTrue("Le Comptoir du Canal" in shownTexts(list.findViewHolderForAdapterPosition(0)!!.itemView))

        // Each render lists them again: the rows the list is told of stay the adapter's rows.
        var told = list.adapter!!.itemCount
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told -= itemCount }
        })
        favourites.initFavorites(api(user).getUserData().blockingGet().favorites, 6)
        assertEquals(list.adapter!!.itemCount, told)
        list.scrollToPosition(5)
        waitFor { list.findViewHolderForAdapterPosition(5) != null }
        // Position 5 is the see-more card, which opens all 6 favourites under the my_favorites
        // title.
        list.findViewHolderForAdapterPosition(5)!!.itemView.click(R.id.ivNext)
        val all = opened(ListVenueActivity::class.java)
        assertEquals(app.getString(R.string.my_favorites), all.getStringExtra("TITLE"))
        assertEquals(6, all.getParcelableArrayListExtra<Place>("venues")!!.size)
    }
}
