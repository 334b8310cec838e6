/*
 * Drives the home explorer screen by rendering an ExplorerViewModel's view-state stream and
 * routing user taps to tracking, the view model or other activities. onViewCreated must run first:
 * it creates the view model, subscribes render to its states on the main thread and only then sets
 * the flag that lets location updates through. onResume attaches the click listeners again each
 * time, because several of them swap themselves for empty handlers after one tap. Each rendered
 * state updates feature rows, the greeting, the discover sections and the add-card prompt, and it
 * can open the venue list.
 */
package com.jalnolin.barnaby.ui.home.explorer

import android.animation.ValueAnimator
import android.arch.lifecycle.ViewModelProviders
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Coordinate
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.models.Selection
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.custom.explorer.SelectionView
import com.jalnolin.barnaby.ui.home.HomeviewListener
import com.jalnolin.barnaby.ui.home.filter.FilterActivity
import com.jalnolin.barnaby.ui.home.search.SearchActivity
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import com.jalnolin.barnaby.ui.venue.recommend.RecommendVenueActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_explorer.*

import javax.inject.Inject

class ExplorerFragment : PermissionLocationFragment() {

    private lateinit var viewModel: ExplorerViewModel
    /**
     * Stays false until viewModel is assigned, so a position arriving before onViewCreated is
     * dropped instead of reading an uninitialized lateinit property, which would throw.
     */
    private var initialized: Boolean = false
    private lateinit var callback: HomeviewListener
    @Inject
    lateinit var viewModelFactory: ExplorerViewModel.Factory
    @Inject
    lateinit var filters: Filters

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_explorer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initialized = true
        // Restart mode with infinite repeats keeps the card animation looping for as long as
        // renderCardUI plays it, which is while the user has no cards.
        cardAnimation.repeatMode = ValueAnimator.RESTART
        cardAnimation.repeatCount = ValueAnimator.INFINITE
    }

    override fun onResume() {
        super.onResume()
        initListeners()
    }

    private fun initListeners() {
        // Some listeners replace themselves with a no-op after a click; they are set again on the next resume
        rlToolbar.setOnClickListener {
            TrackerManager.trackEvent("suggestion_view_research_use")
            displaySearch(true)
            // An empty handler ignores further taps, so a quick double tap cannot start
            // SearchActivity twice before the fragment resumes.
            it.setOnClickListener {}
        }

        ivSearch.setOnClickListener {
            TrackerManager.trackEvent("menu_button")
            displaySearch(false)
            it.setOnClickListener {}
        }

        ivFilter.setOnClickListener {
            displayFilter()
            it.setOnClickListener {}
        }

        addCard.setOnClickListener {
            context?.run { AddCardActivity.start(this) }
        }

        llBookTable.setOnClickListener {
            // The booking label comes from string resources, whereas pay and offers pass whatever
            // text their TextViews show at tap time.
            viewModel.onBookTableClicked(getString(R.string.explorer_booking_btn))
        }

        llPay.setOnClickListener {
            viewModel.onPayClicked(tvPay.text.toString())
            it.setOnClickListener {}
        }

        llOffers.setOnClickListener {
            viewModel.onOffersClicked(tvOfferText.text.toString())
            it.setOnClickListener {}
        }

        tvAddBar.setOnClickListener {
            TrackerManager.trackEvent("recommend_place_button")
            RecommendVenueActivity.start(it.context)
        }
        pullToRefresh.setOnRefreshListener {
            viewModel.refreshDiscover()
            // The spinner stays on until the next state reaches render, which clears it.
            pullToRefresh.isRefreshing = true
        }
    }

    private fun initViewModel() {
        // The view model is scoped to this fragment and built by the injected factory, and it is
        // registered as a lifecycle observer so it receives this fragment's lifecycle events.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ExplorerViewModel::class.java)
        lifecycle.addObserver(viewModel)
        // States are rendered on the main thread because render touches views. The error handler
        // only prints the trace, so after an error the stream ends and no further states are
        // rendered.
        disposables.add(
            viewModel.viewStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ render(it) }, { it.printStackTrace() })
        )
    }

    private fun render(state: ExplorerViewState) {
        renderView(state)
        renderCardUI(state.hasCards)
        pullToRefresh.isRefreshing = false
        // Only ACTION_OPEN_VENUES has an effect here: it opens the venue list with the state's
        // title, venues, coordinates and etype. Any other action is ignored.
        when (state.actions) {
            ExplorerViewState.ExplorerActions.ACTION_OPEN_VENUES -> {
                context?.run {
                    ListVenueActivity.start(this,
                        state.title,
                        state.venues,
                        state.latitude,
                        state.longitude,
                        state.etype)
                }
            }
            else -> Unit
        }
    }

    private fun renderView(state: ExplorerViewState) {

        // The visibility of each feature row is read again from ConfigurationManager on every
        // render, so a configuration change shows up on the next state.
        llOffers.visibility = if (ConfigurationManager.canDisplayOfferFeature()) View.VISIBLE else View.GONE
        llPay.visibility = if (ConfigurationManager.isPaymentAvailable()) View.VISIBLE else View.GONE
        llBookTable.visibility = if (ConfigurationManager.isBookingAvailable()) View.VISIBLE else View.GONE
        // A non-null first name is inserted into the connected title's format string. Null falls
        // back to the generic title.
        state.firstName?.let {
            tvExplorerTitle.text = String.format(getString(R.string.explorer_title_look_for_connected), it)
        } ?: run {
            tvExplorerTitle.text = getString(R.string.explorer_title_look_for)
        }

        // A null discover leaves every section with its previous content rather than clearing it.
        state.discover?.let { discover ->
            recentlySeen.initViewed(discover.viewed)
            lastVisit.setPlaces(discover.visits.map { it.place })
            aroundMe.initPlacesAroundMe(discover.nearest_places.places, state.position, discover.nearest_places.total_places_count)
            storyView.initStoriesView(discover.stories)
            renderSelections(discover.selection,
                discover.other_selections)
        }
    }

    private fun renderCardUI(hasCard: Boolean) {
        if (hasCard) {
            cardAnimation.cancelAnimation()
            addCard.visibility = View.GONE
        } else {
            cardAnimation.playAnimation()
            addCard.visibility = View.VISIBLE
        }
    }

    private fun renderSelections(selection: Selection?, otherSelections: List<Selection>) {
        // Old views are removed first so repeated renders do not stack duplicate selection views.
        if (llNews.childCount > 0) {
            llNews.removeAllViews()
        }
        selection?.run {
            mainSelection.initSelection(this)
            mainSelection.visibility = View.VISIBLE
        } ?: run {
            mainSelection.visibility = View.GONE
        }
        otherSelections.forEach {
            // The !! assertion throws if a state is rendered while the fragment has no context.
            val selectionView = SelectionView(context!!)
            selectionView.initSelection(it)
            llNews.addView(selectionView)
        }
    }

    /**
     * Converts the platform Location into a Coordinate and passes it to the public overload, which
     * applies the initialized check.
     */
    override fun onFindNewestPosition(location: Location) {
        onFindNewestPosition(Coordinate(location.latitude,
            location.longitude))
    }

    fun onFindNewestPosition(coord: Coordinate) {
        if (initialized) {
            viewModel.onFindNewestPosition(coord)
        }
    }

    private fun displaySearch(openKeyboard: Boolean) {
        TrackerManager.trackEvent("research_tab_use")
        activity?.run { SearchActivity.start(this, openKeyboard) }
    }

    private fun displayFilter() {
        TrackerManager.trackEvent("filter_button")
        activity?.run { FilterActivity.start(this, true) }
    }

    fun setCallback(callback: HomeviewListener) {
        this.callback = callback
    }

}
