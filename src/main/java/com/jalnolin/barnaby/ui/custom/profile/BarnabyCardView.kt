/*
 * A profile card widget that shows a gendered title with the user's names and the number of the
 * first stored card. Tapping the card opens the wallet. Each constructor injects the managers
 * through barnabyComponent, inflates the layout and fills it from ProfileManager. The card is
 * filled again whenever the window regains focus, so changes made elsewhere show up on return.
 * hideWalletBtn hides the wallet label and leaves the card with a tap action that does nothing.
 */
package com.jalnolin.barnaby.ui.custom.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Card
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.ui.profile.wallet.WalletActivity

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.custom_barnaby_card.view.*

class BarnabyCardView : LinearLayout {

    @Inject
    lateinit var profileManager: ProfileManager

    @Inject
    lateinit var repository: WebserviceRepository

    private val disposables = CompositeDisposable()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    // Injection must come first because updateView reads profileManager. Inflation must come
    // before the synthetic view accessors such as rlCard are used.
    private fun init() {
        BarnabyApplication.barnabyComponent.inject(this)
        View.inflate(context, R.layout.custom_barnaby_card, this)
        rlCard.setOnClickListener {
            TrackerManager.trackEvent("profile_wallet_button")
            WalletActivity.start(context)
        }
        updateView()

    }


    private fun displayCard(card: Card) {
        tvCardNumber.text = card.cardNumber
    }

    fun updateView() {
        val user = profileManager.user
        // For example, a male user shows the title_mister string, a space, then user.names.
        cardName.text = "${getTitleByGender(user)} ${user.names}"

        // Only the first card is shown. With no cards, any earlier number is cleared.
        if (profileManager.cards.isNotEmpty()) {
            displayCard(profileManager.cards[0])
        } else {
            tvCardNumber.text = ""
        }

    }

    fun hideWalletBtn() {
        tvWallet.visibility = View.GONE
        // Because the replacement listener is empty, a tap on rlCard does nothing.
        rlCard.setOnClickListener { }

    }

    private fun getTitleByGender(user: User): String {
        return if (user.isMale)
            context.getString(R.string.title_mister)
        else
            context.getString(R.string.title_miss)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Refreshes only when focus is gained, not when it is lost.
        if (hasWindowFocus) updateView()
    }

}
