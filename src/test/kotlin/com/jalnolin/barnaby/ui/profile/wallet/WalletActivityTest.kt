/*
 * Tests the wallet screen against cards and payments stored on the backend before it opens. Cards
 * are stored through the repository from card tokens, and payments are made with venueCharges. The
 * activity is then built, and the tests wait for both lists to fill before reading rows.
 * cardNumbers reads the masked number of each card row, so the assertions follow what the list
 * shows. Deletion is checked both on the backend and in the refreshed list.
 */
package com.jalnolin.barnaby.ui.profile.wallet

import android.view.View
import android.widget.TextView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.rows
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.history.PaymentsHistoryActivity
import com.jalnolin.barnaby.venueCharges
import kotlinx.android.synthetic.main.activity_wallet.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class WalletActivityTest : AppTest() {

    private fun cardNumbers(wallet: WalletActivity) =
        rows(wallet.recyclerViewCard).map { it.findViewById<TextView>(R.id.tvCardNumber).text.toString() }

    @Test
    fun theWalletShowsCardsAndPaymentsAndDeletesACard() {
        val user = signIn()
        repository().storeCard("tok_visa").blockingGet()
        repository().storeCard("tok_mastercard").blockingGet()
        // 2500 is shown as "25 €" below, so amounts are in hundredths of a euro: 2500 / 100 = 25.
        venueCharges(user.id, 1, 2500)
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()

        // Both lists fill asynchronously; reading them before both row counts are reached would
        // see partial lists.
        waitFor { cardNumbers(wallet).size == 2 && rows(wallet.recyclerView).size == 1 }
        // Rows keep the storing order: the visa token's card ends in 4242 and the mastercard one
        // in 4444.
        assertEquals(listOf("•••• •••• •••• 4242", "•••• •••• •••• 4444"), cardNumbers(wallet))
        assertTrue(shownTexts(rows(wallet.recyclerView)[0]).containsAll(listOf("Le Comptoir du Canal", "25 €")))

        rows(wallet.recyclerViewCard)[0].findViewById<View>(R.id.ivDelete).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.remove_card_success) }
        // Only the second card is left on the backend.
        assertEquals(listOf("4444"), repository().getCards().blockingGet().map { it.last_4 })
        waitFor { cardNumbers(wallet) == listOf("•••• •••• •••• 4444") }
    }

    @Test
    fun addCardAndSeeAllOpenTheirScreens() {
        signIn()
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()

        wallet.tvAddCard.performClick()
        val addCard = nextStarted(wallet)
        assertEquals(AddCardActivity::class.java.name, addCard.component!!.className)
        // true is the default here, so the check fails when the extra is missing as well as when
        // it is true.
        assertFalse(addCard.getBooleanExtra(AddCardActivity.FROM_ONBOARDING, true))
        wallet.tvSeeAll.performClick()
        assertEquals(PaymentsHistoryActivity::class.java.name, nextStarted(wallet).component!!.className)
    }

    @Test
    fun atMostFourOfEachAndAFailedDeleteKeepsTheCard() {
        val user = signIn()
        // Five cards and five charges of 1000 to 1004, but the wait below expects four rows each,
        // so each list stops at four.
        val cards = (1..5).map { repository().storeCard("tok_card$it").blockingGet().card }
        repeat(5) { venueCharges(user.id, 1, 1000 + it) }
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        waitFor { rows(wallet.recyclerView).size == 4 && cardNumbers(wallet).size == 4 }

        // Removed elsewhere meanwhile: the server no longer knows it.
        repository().deleteCard(cards[0].id, cards[0].stripe_id).blockingGet()
        // The row still shows a card the backend no longer has, so the delete request fails; the
        // error toast appears and the list keeps its four rows.
        rows(wallet.recyclerViewCard)[0].findViewById<View>(R.id.ivDelete).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.remove_card_error_msg) }
        assertEquals(4, cardNumbers(wallet).size)
    }
}
