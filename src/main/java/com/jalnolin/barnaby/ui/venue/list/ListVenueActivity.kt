/*
 * Shows a scrollable list of venues passed in through the launching intent, with map, filter,
 * search and close buttons. The companion start methods pack a title, venues, coordinates and an
 * optional Etype into extras. On creation these are read back, and the views, recycler adapter and
 * view model are set up in that order. Rendering then follows the view model's state stream: each
 * state replaces the adapter's rows, shows or hides the map and filter buttons, and may open the
 * map or an add-card prompt. Paging is driven by the scroll listener and a shouldLoad flag that
 * render turns back on once the row count changes.
 */
package com.jalnolin.barnaby.ui.venue.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.arch.lifecycle.ViewModelProviders
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.home.filter.FilterActivity
import com.jalnolin.barnaby.ui.home.search.SearchActivity
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity
import com.jalnolin.barnaby.ui.venue.list.ListVenueViewState.ActionState.*
import com.jalnolin.barnaby.ui.venue.map.MapActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_list_venue.*

class ListVenueActivity : BaseActivity() {

    private lateinit var venues: List<Place>
    private lateinit var title: String
    private lateinit var venueAdapter: ListVenuesAdapter
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private lateinit var viewModel: ListVenueViewModel
    // Null when the launcher gave no type; then no first load or paging is requested and the
    // tracking label is empty.
    private var type: Etype? = null

    @Inject
    lateinit var viewModelFactory: ListVenueViewModel.Factory

    // Stops the same page from being requested twice: it is cleared when a load is requested and
    // set again by render.
    private var shouldLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_venue)
        getDataFromIntent()
    }

    private fun getDataFromIntent() {
        intent?.let {
            it.extras?.let {
                // The type extra is only written when non-null, so a missing key reads back as
                // null here; absent coordinates read as 0.0.
                type = it.get(TYPE) as Etype?
                longitude = it.getDouble(LONGITUDE)
                latitude = it.getDouble(LATITUDE)

                // Order matters: initView fills venues before initViewModel hands them over, and
                // initRecyclerViews creates venueAdapter before the state subscription can call
                // render.
                initView()
                initRecyclerViews()
                initViewModel()
                animationMapBtn()
                TrackerManager.trackEvent("list_places_page_views", getLabel())
                return
            }
        }
        // Reached only when the intent or its extras are missing, so the screen closes without
        // building any views.
        finish()
    }

    // Maps the entry point to the label attached to tracking events.
    private fun getLabel(): String =
            when (type) {
                Etype.SEARCH -> "from_search"
                Etype.FILTER -> "from_filters"
                Etype.CITY -> "from_city"
                Etype.AROUND_ME -> "from_near_me"
                Etype.OFFER -> "from_offers"
                Etype.SUGGESTION -> "from_suggestions"
                Etype.SELECTION -> "from_selections"
                Etype.PAY -> "from_pay"
                Etype.VIEWED -> "from_viewed"
                else -> ""
            }


    private fun animationMapBtn() {
        ivMap.scaleX = 0.1f
        ivMap.scaleY = 0.1f

        // The button grows from a tenth of its size to full size over 300 ms, starting 400 ms
        // after setup.
        ivMap.animate().setStartDelay(400)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start()
    }

    private fun initView() {
        title = intent?.extras?.getString(TITLE, "") ?: ""
        // Falls back to an empty list when the extra is absent.
        venues = intent?.extras?.getParcelableArrayList(VENUES) ?: listOf()
        tvTitle.text = title
        ivMap.setOnClickListener {
            TrackerManager.trackEvent("list_places_map_button", getLabel())
            // viewModel is only assigned in initViewModel, which runs after this listener is set
            // but before any click can reach it.
            viewModel.onClickMapBtn()
        }
        ivFilter.setOnClickListener {
            displayFilter()
        }
        tvSearch.setOnClickListener {
            displaySearch()
        }
        ivClose.setOnClickListener {
            finish()
        }

    }

    private fun displaySearch() {
        TrackerManager.trackEvent("list_places_research_tab_use")
        SearchActivity.start(this, true)
    }

    private fun displayFilter() {
        TrackerManager.trackEvent("list_places_filters_button", getLabel())
        FilterActivity.start(this)
    }

    private fun initRecyclerViews() {
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()

        venueAdapter = ListVenuesAdapter(type)
        recyclerView.adapter = venueAdapter
        // Each clicked item opens its detail screen by id; the subscription is kept in
        // disposables.
        disposables.add(venueAdapter.clickEvent.subscribe({
            TrackerManager.trackEvent("list_places_clicked_on_venue", it.id)
            VenueDetailActivity.start(this@ListVenueActivity, it.id)
        }))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Load the next page when the fourth-to-last item becomes visible
                if (shouldLoad && layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 4) {
                    // Without a type nothing is loaded, and shouldLoad stays true.
                    this@ListVenueActivity.type?.let {
                        viewModel.loadMore(it)
                        this@ListVenueActivity.shouldLoad = false
                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ListVenueViewModel::class.java)
        // Registered with the lifecycle so the view model receives this activity's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        // The view model starts from the venues and coordinates passed in; loadFirst is then
        // requested only when a type exists.
        viewModel.initViewModel(venues, latitude, longitude)
        type?.let {
            viewModel.loadFirst(it)
        }

        // States are delivered on the main thread because render touches views; errors from the
        // stream are only printed.
        disposables.add(viewModel.getViewStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    render(it)
                }, {
                    it.printStackTrace()
                }))
    }

    // The size check runs before renderUI updates the adapter. With 20 rows shown, reaching index
    // 16 requests more; a state with 40 places differs from 20, so paging is turned back on and
    // the adapter then shows 40. A state of the same size leaves shouldLoad false.
    private fun render(viewState: ListVenueViewState) {
        // Paging goes on once a page has changed the number of rows.
        if (viewState.places.size != venueAdapter.itemCount) shouldLoad = true
        renderUI(viewState)
        when (viewState.action) {
            ACTION_DISPLAY_ADD_CARD -> {
                // The add-card prompt is shown only for the PAY entry point; other types ignore
                // this action.
                if (type == Etype.PAY) {
                    displayAddCardPopup()
                }
            }
            // Opens the map with the places of the current state, not the venues from the intent.
            ACTION_OPEN_MAP -> MapActivity.start(this, viewState.places, title)
            ACTION_NONE -> {
                // nothing to do
            }
        }
    }

    // Yes opens the add-card screen and closes the dialog; No only closes it.
    private fun displayAddCardPopup() {
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.add_card_popup_title))
                .setMessage(getString(R.string.add_card_popup_desc))

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes) { dialog, which ->
                    AddCardActivity.start(this)
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.no) { dialog, which ->
                    dialog.dismiss()

                }.show()
    }

    private fun renderUI(viewState: ListVenueViewState) {
        venueAdapter.update(viewState.places, viewState.location)

        // The map button is hidden when there are no places to show.
        if (viewState.places.isEmpty()) {
            ivMap.visibility = View.GONE
        } else {
            ivMap.visibility = View.VISIBLE
        }

        if (viewState.shouldHideFilter) {
            ivFilter.visibility = View.GONE
        } else {
            ivFilter.visibility = View.VISIBLE
        }
    }

    companion object {


        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        private const val TITLE = "TITLE"
        private const val VENUES = "venues"
        private const val TYPE = "type"

        /**
         * Launches without coordinates, which the other overload stores as 0.0 and 0.0.
         */
        fun start(context: Context,
                  title: String,
                  venues: List<Place>,
                  type: Etype? = null) {
            start(context, title, venues, 0.0, 0.0, type)
        }

        fun start(context: Context,
                  title: String,
                  venues: List<Place>,
                  latitude: Double,
                  longitude: Double,
                  type: Etype? = null) {

            val intent = Intent(context, ListVenueActivity::class.java).apply {
                putExtra(TITLE, title)
                putExtra(LATITUDE, latitude)
                putExtra(LONGITUDE, longitude)
                type?.let { putExtra(TYPE, it) }
                // Copied into an ArrayList because the Parcelable list extra requires that type.
                putParcelableArrayListExtra(VENUES, ArrayList(venues))
            }

            context.startActivity(intent)
        }
    }
}
