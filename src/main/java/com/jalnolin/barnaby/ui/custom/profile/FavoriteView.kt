/*
 * A heart-style toggle for one place: it inflates a spark button, and setPlace checks it when the
 * place id is among the profile's favorites. Each tap on the button calls addToFavorite or
 * removeFavorite. Both update ProfileManager right away and send the change through
 * WebserviceRepository. On a non-null reply they log the screen's event with an on/off label and
 * edit the "favorite_places" tag in Batch user data. All request subscriptions share one
 * CompositeDisposable. Callers should call setPlace and one from...Screen method before the user
 * can tap.
 */
package com.jalnolin.barnaby.ui.custom.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.batch.android.Batch
import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.varunest.sparkbutton.SparkButton
import com.varunest.sparkbutton.SparkEventListener

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class FavoriteView : LinearLayout {
    @Inject lateinit var profileManager: ProfileManager
    @Inject lateinit var repository: WebserviceRepository

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Zero until setPlace runs; the listener reads this field at tap time, so a tap before
     * setPlace acts on place 0.
     */
    private var placeId = 0
    /**
     * Name of the tracking event sent after a reply; it stays empty until a from...Screen method
     * sets it.
     */
    private var event: String = ""

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs,
            defStyle) {
        init()
    }

    private fun init() {
        // Injection comes before inflation and listener setup, so profileManager and repository
        // are ready before any tap or setPlace call.
        BarnabyApplication.barnabyComponent.inject(this)
        inflate(context, R.layout.custom_favorite, this)
        findViewById<SparkButton>(R.id.spark_button).setEventListener(object : SparkEventListener {
            override fun onEvent(button: ImageView?, buttonState: Boolean) {
                // buttonState is the new checked state, so true adds and false removes; the toast
                // shows at once and does not wait for the server reply.
                onFavoriteClicked(buttonState, placeId)
                if (buttonState) Toasty.success(context, context.getString(R.string.add_to_favorite)).show()
                else Toasty.success(context, context.getString(R.string.remove_from_favorite)).show()
            }

            override fun onEventAnimationEnd(button: ImageView?, buttonState: Boolean) {

            }

            override fun onEventAnimationStart(button: ImageView?, buttonState: Boolean) {

            }
        })
    }

    private fun removeFavorite(placeId: Int) {
        profileManager.removeFavorite(placeId)
        disposables.add(repository.removeFavorite(placeId)
                .subscribe(Consumer {
                    // Only a non-null reply leads to tracking and the Batch tag removal; errors
                    // are only printed.
                    if (it != null) {
                        TrackerManager.trackEvent(event, trackerSelectedLabel())
                        Batch.User.editor().removeTag("favorite_places", placeId.toString()).save()
                    }
                }, Throwable::printStackTrace)
        )
    }


    private fun addToFavorite(placeId: Int) {
        // Logged at tap time with the place id, apart from the screen-specific event logged after
        // the reply.
        TrackerManager.trackEvent("liked_place", placeId)
        profileManager.addFavorite(placeId)
        disposables.add(repository.addFavorite(placeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it != null) {
                        profileManager.addFavorite(placeId)
                        TrackerManager.trackEvent(event, trackerSelectedLabel())
                        Batch.User.editor().addTag("favorite_places", placeId.toString()).save()
                    }

                }, Throwable::printStackTrace)
        )
    }

    private fun onFavoriteClicked(isEnable: Boolean, placeId: Int) {
        if (isEnable) addToFavorite(placeId)
        else removeFavorite(placeId)
    }

    fun setPlace(placeId: Int) {
        this.placeId = placeId
        val favoriteSparkButton = findViewById<SparkButton>(R.id.spark_button)
        // The button mirrors local state: it is checked exactly when the id is in the profile's
        // favorites.
        favoriteSparkButton.isChecked = profileManager.favorites.contains(placeId)
    }

    private fun trackerSelectedLabel(): String {
        // Returns "on" if placeId is in the favorites when the reply arrives, otherwise "off".
        return if (profileManager.favorites.contains(placeId)) "on"
        else "off"
    }

    fun fromSelectionScreen() {
        event = "selection_favorite_use"
    }

    fun fromMapScreen() {
        event = "map_views_favorites_button"
    }

    fun fromRecentlySeenScreen() {
        event = "recently_seen_favorite_use"
    }

    fun fromNearMeScreen() {
        event = "near_me_favorite_use"
    }

    fun fromLastVisitScreen() {
        event = "my_last_visits_favorite_use"
    }

    fun fromListPlacesScreen() {
        event = "list_places_added_favorite"
    }

    fun fromGoThereScreen() {
        event = "go_there_favorites_button"
    }

    fun fromOpeningHoursScreen() {
        event = "opening_hours_favorites_button"
    }

    override fun removeDetachedView(child: View?, animate: Boolean) {
        super.removeDetachedView(child, animate)
        // Disposing cancels every pending add or remove request held in the composite.
        disposables.dispose()
    }
}
