/*
 * Shows one place's opening hours as a list, with the place's name, an address passed in
 * separately, a close button and a favorite toggle. Callers open it through start, which puts the
 * Place and the address into Intent extras under the PLACE and ADDR keys. onCreate reads both
 * extras back before it fills any view.
 */
package com.jalnolin.barnaby.ui.venue.opening

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.custom.profile.FavoriteView

class OpeningActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_opening)
        TrackerManager.trackEvent("opening_hours_button")
        // Both extras are force-unwrapped and cast, so an Intent built without start, or missing
        // either key, crashes here.
        val place = intent.extras!!.get(PLACE) as Place
        val addr = intent.extras!!.get(ADDR) as String
        findViewById<TextView>(R.id.tvAddr).apply {
            text = addr
        }

        findViewById<TextView>(R.id.tvTitle).apply {
            text = place.name
        }
        findViewById<ImageView>(R.id.ivClose).apply {
            setOnClickListener {
                finish()
            }
        }
        // The adapter gets the already processed hours together with the place's current open
        // flag.
        val hoursAdapter = HoursAdapters(this, place.openingHoursProcessed, place.isOpen)
        findViewById<ListView>(R.id.listView).apply {
            adapter = hoursAdapter
        }



        findViewById<FavoriteView>(R.id.favorite).setPlace(place.id)
        findViewById<FavoriteView>(R.id.favorite).fromOpeningHoursScreen()

    }

    companion object {
        private const val PLACE = "place"
        private const val ADDR = "addr"
        /**
         * The key constants are private, so this is the only way to build a matching Intent.
         */
        fun start(context: Context, place: Place, addr: String) {
            Intent(context, OpeningActivity::class.java).apply {
                putExtra(PLACE, place)
                putExtra(ADDR, addr)
            }.run {
                context.startActivity(this)
            }
        }
    }
}
