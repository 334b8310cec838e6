/*
 * A search screen lets the user pick a city or suggestion, or type a keyword and choose an
 * autocomplete result. Clicks from the three adapters and text edits go to SearchViewModel. The
 * view model replies with SearchViewState objects, which are rendered on the main thread. Each
 * render refreshes all three lists, shows or hides the autocomplete list depending on whether
 * there are search results, and then acts on the state's action, such as opening a venue screen
 * and finishing this one.
 */
package com.jalnolin.barnaby.ui.home.search

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import com.jalnolin.barnaby.utils.hideKeyboard
import com.jalnolin.barnaby.utils.onTextChanged

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_search.*

import javax.inject.Inject

class SearchActivity : BaseActivity() {

    private lateinit var cityAdapter: CityAdapter
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var suggestionAdapter: SuggestionAdapter

    private lateinit var viewModel: SearchViewModel

    /**
     * Must be set before initViewModel runs, because the provider builds the view model from it.
     */
    @Inject
    lateinit var viewModelFactory: SearchViewModel.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        TrackerManager.trackEvent("suggestion_page_views")
        // Adapters are created before the view model so the first emitted state has lists to
        // update; the click lambdas read viewModel only when fired, after initViewModel has
        // assigned it.
        initRecyclerViews()
        initView()
        initViewModel()
        // The screen starts with the scroll view shown and the autocomplete list hidden until a
        // state with results arrives.
        hideAutocomplete()
    }

    private fun initRecyclerViews() {
        val context: Context = this
        recyclerCity.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL,
                false)
        recyclerCity.itemAnimator = DefaultItemAnimator()
        cityAdapter = CityAdapter()
        recyclerCity.adapter = cityAdapter
        disposables.add(cityAdapter.clickEvent.subscribe { viewModel.onClickCityItem(it) })

        recyclerViewResponse.layoutManager = LinearLayoutManager(context)
        recyclerViewResponse.itemAnimator = DefaultItemAnimator()
        searchAdapter = SearchAdapter()
        recyclerViewResponse.adapter = searchAdapter
        disposables.add(searchAdapter.clickSearch.subscribe {
            // The place name fills the format placeholder of title_around_place to build the
            // venue-list title.
            val title = String.format(getString(R.string.title_around_place), it.name)
            viewModel.onQueryClicked(it, title)
            hideAutocomplete()
            // edSearch also carries the onTextChanged handler from initView, so this new text can
            // reach onSearchByKeyword as well.
            edSearch.setText("${it.name}, ${it.display_address}")
        })

        // Suggestions are laid out two per row.
        recyclerSuggestion.layoutManager = GridLayoutManager(context, 2)
        recyclerSuggestion.itemAnimator = DefaultItemAnimator()
        suggestionAdapter = SuggestionAdapter()
        recyclerSuggestion.adapter = suggestionAdapter
        disposables.add(suggestionAdapter.clickSelection.subscribe {
            viewModel.onSuggestionClicked(it)
        })
    }

    private fun initView() {

        ivBack.setOnClickListener { finish() }

        searchContainer.setOnClickListener {
            displaySelectedContainer(searchContainer)
            TrackerManager.trackEvent("suggestion_view_research_tab_use")
        }

        // Each edit selects the search tab and forwards the keyword; results come back only
        // through the view state.
        edSearch.onTextChanged {
            displaySelectedContainer(searchContainer)
            viewModel.onSearchByKeyword(it)
        }

        edSearch.setOnClickListener {
            TrackerManager.trackEvent("search_button")
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel::class.java)
        lifecycle.addObserver(viewModel)
        // Work is subscribed on the io scheduler, while render runs on the main thread so it can
        // touch views; an error is only printed, and it ends this subscription, so no later states
        // are rendered.
        disposables.add(viewModel.viewStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { render(it) },
                        { it.printStackTrace() }
                )
        )
    }

    private fun render(state: SearchViewState) {
        // Lists are refreshed for every state before the action is handled, including states that
        // navigate away.
        renderView(state)
        when (state.action) {
            SearchViewState.SearchActions.HIDE_SEARCH -> hideAutocomplete()
            SearchViewState.SearchActions.ACTION_OPEN_VENUES -> {
                ListVenueActivity.start(this,
                        state.title,
                        state.places,
                        state.latitude,
                        state.longitude,
                        state.type)
                // Finishing removes the search screen, so back does not return to it after
                // navigation.
                finish()
            }
            SearchViewState.SearchActions.ACTION_VENUE_DETAIL -> {
                VenueDetailActivity.start(this, state.placeIdSelected)
                finish()
            }
            SearchViewState.SearchActions.ACTION_NONE -> {
                // Extras may be null; comparing with true treats a missing bundle or a missing key
                // as false.
                if(intent.extras?.getBoolean(OPEN_KEYBOARD, false) == true) {
                    // Open the keyboard only once, as requested by the caller
                    openKeyboard(edSearch)
                    intent.removeExtra(OPEN_KEYBOARD)
                }
            }
            SearchViewState.SearchActions.ACTION_SHOW_LOADING -> showProgress()
            SearchViewState.SearchActions.ACTION_HIDE_LOADING -> hideProgress()
            else -> {}
        }
    }

    private fun renderView(state: SearchViewState) {
        cityAdapter.update(state.citySearch.cities)
        suggestionAdapter.update(state.citySearch.suggestions)
        searchAdapter.update(state.search, state.keyword)

        // Any non-empty result list switches to the autocomplete view; an empty one restores the
        // scroll view, for example after the keyword is cleared.
        if(!state.search.isEmpty()) {
            displayAutocomplete()
        } else {
            hideAutocomplete()
        }
    }

    private fun displayAutocomplete() {
        displaySelectedContainer(searchContainer)
        scrollView.visibility = View.GONE
        recyclerViewResponse.visibility = View.VISIBLE
        edSearch.requestFocus()
    }

    private fun hideAutocomplete() {
        displayNoContainer(searchContainer)
        scrollView.visibility = View.VISIBLE
        recyclerViewResponse.visibility = View.GONE
        edSearch.clearFocus()
        // The keyboard is dismissed every time the autocomplete list is hidden, including on first
        // creation.
        hideKeyboard(this, edSearch)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe calls tolerate views that are no longer available while the adapters are
        // detached.
        recyclerCity?.adapter = null
        recyclerViewResponse?.adapter = null
        recyclerSuggestion?.adapter = null
    }

    companion object {

        private const val OPEN_KEYBOARD = "open_keyboard"
        /**
         * The flag stored here is read once by render on an ACTION_NONE state and then removed
         * from the intent.
         */
        fun start(context: Context, shouldOpenKeyboard: Boolean) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(OPEN_KEYBOARD, shouldOpenKeyboard)
            context.startActivity(intent)
        }
    }
}
