/*
 * Hosts a filter screen with four tabs (type, ambiance, budget and other), each backed by a
 * fragment shown in one container. Clicks on the tabs, reset, close and the display button go to
 * FilterViewModel. Its view-state stream is rendered on the main thread. Rendering updates the
 * tick icons, the reset link and the result-count button, then switches tab or opens the venue
 * list as the state's action says. Fragments call back through FilterFragmentView.refresh. A
 * refresh action rebuilds all four fragments and re-wires their callbacks before showing the
 * current page again.
 */
package com.jalnolin.barnaby.ui.home.filter

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.ui.home.filter.ambiance.AmbianceFragment
import com.jalnolin.barnaby.ui.home.filter.budget.BudgetFragment
import com.jalnolin.barnaby.ui.home.filter.other.OtherFragment
import com.jalnolin.barnaby.ui.home.filter.type.TypeFragment
import com.jalnolin.barnaby.ui.venue.list.Etype
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import com.jalnolin.barnaby.utils.replaceFragment

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_filter.*

import javax.inject.Inject

/**
 * Intent extra key telling the view model whether to reset filters when the screen starts.
 */
private const val RESET = "reset"

class FilterActivity : BaseActivity(), HasSupportFragmentInjector, FilterFragmentView {

    @Inject
    lateinit var viewModelFactory: FilterViewModel.Factory
    @Inject
    lateinit var  fragmentInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var viewModel: FilterViewModel

    /**
     * Fragments are created eagerly and kept as vars so refreshFragments can swap in fresh
     * instances. Each new instance needs setCallback(this) before it can report changes.
     */
    private var typeFilterFragment = TypeFragment()
    private var ambianceFilterFragment = AmbianceFragment()
    private var budgetFilterFragment = BudgetFragment()
    private var otherFilterFragment = OtherFragment()

    companion object {
        // shouldResetFilter defaults to false and is always put in the intent, so onCreate finds
        // extras when started through this method.
        @JvmStatic fun start(context: Context, shouldResetFilter: Boolean = false) {
            val intent = Intent(context, FilterActivity::class.java)
            intent.putExtra(RESET, shouldResetFilter)
            context.startActivity(intent)
        }
    }

    /**
     * The view model must exist before initView, because the click handlers call it. The type tab
     * is shown with a zero count before any state arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        initViewModel()
        initView()
        initState()
        displayType()
        TrackerManager.trackEvent("filters_page_views")
        initCallback()
    }

    /**
     * Registers this activity as the FilterFragmentView of the current fragment instances. This
     * must be repeated whenever the fragment fields are replaced.
     */
    private fun initCallback() {
        typeFilterFragment.setCallback(this)
        ambianceFilterFragment.setCallback(this)
        budgetFilterFragment.setCallback(this)
        otherFilterFragment.setCallback(this)
    }

    private fun initView() {
        // Closing discards the selection through resetFilters before leaving, the same as the
        // toolbar home button.
        ivClose.setOnClickListener {
            viewModel.resetFilters()
            finish()
        }

        tvReset.setOnClickListener {
            viewModel.onResetClicked()
        }

        rlType.setOnClickListener {
            viewModel.onTypeSelected()
        }
        rlAmbiance.setOnClickListener {
            viewModel.onAmbianceSelected()
        }
        rlBudget.setOnClickListener {
            viewModel.onBudgetSelected()
        }
        rlOther.setOnClickListener {
            viewModel.onOtherSelected()
        }

        tvDisplay.setOnClickListener {
            viewModel.onButtonClicked()
        }
    }

    private fun initViewModel() {
        // The factory builds the FilterViewModel, and ViewModelProviders keeps it across
        // configuration changes. Adding it as an observer lets it receive this activity's
        // lifecycle events.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FilterViewModel::class.java)
        lifecycle.addObserver(viewModel)
        // init runs only when extras exist; getBoolean gives false if RESET is absent.
        intent?.extras?.let {
            viewModel.init(it.getBoolean(RESET))
        }

        // The subscription is kept in disposables. Errors are only printed, and since an error
        // ends an Rx stream, no further states would render after one.
        disposables.add(viewModel.viewStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            render(it)
                        },
                        {
                            it.printStackTrace()
                        }))
    }

    /**
     * Every state first updates the shared widgets, then carries out its one action. For
     * ACTION_NONE, initState then sets the button back to the all-places label, replacing the
     * count renderView just wrote.
     */
    private fun render(viewState: FilterViewState) {
        renderView(viewState)

        when(viewState.action) {
            FilterViewState.FilterActions.ACTION_NONE -> {
                initState()
            }
            FilterViewState.FilterActions.ACTION_DISPLAY_TYPE -> {
                displayType()
            }
            FilterViewState.FilterActions.ACTION_DISPLAY_AMBIANCE -> {
                displayAmbiance()
            }
            FilterViewState.FilterActions.ACTION_DISPLAY_OTHER -> {
                displayOther()
            }
            FilterViewState.FilterActions.ACTION_DISPLAY_BUDGET -> {
                displayBudget()
            }
            // Opens the result list with the state's places and finishes this screen, so going
            // back from the list skips the filter.
            FilterViewState.FilterActions.ACTION_OPEN_VENUES -> {
                ListVenueActivity.start(this, getString(R.string.result), viewState.places, Etype.FILTER)
                finish()
            }
            FilterViewState.FilterActions.ACTION_SHOW_LOADING -> {
                showProgress()
            }
            FilterViewState.FilterActions.ACTION_HIDE_LOADING -> {
                hideProgress()
            }
            FilterViewState.FilterActions.ACTION_REFRESH_FRAGMENTS -> {
                refreshFragments(viewState.currentPage)
            }
            else -> {}
        }
    }

    /**
     * Called by a fragment through FilterFragmentView. The view model decides which state to emit
     * in response.
     */
    override fun refresh() {
        viewModel.onRefreshNeeded()
    }

    private fun renderView(viewState: FilterViewState) {
        displayNbPlaces(viewState.total)
        if (viewState.typeSelected) {
            ivTypeSelected.visibility = View.VISIBLE
        } else {
            ivTypeSelected.visibility = View.GONE
        }
        if (viewState.budgetSelected) {
            ivBudgetSelected.visibility = View.VISIBLE
        } else {
            ivBudgetSelected.visibility = View.GONE
        }
        if (viewState.ambianceSelected) {
            ivAmbianceSelected.visibility = View.VISIBLE
        } else {
            ivAmbianceSelected.visibility = View.GONE
        }
        if (viewState.otherSelected) {
            ivOherSelected.visibility = View.VISIBLE
        } else {
            ivOherSelected.visibility = View.GONE
        }
        // Reset is shown only when at least one of the four categories has a selection.
        if (!viewState.otherSelected && !viewState.ambianceSelected && !viewState.budgetSelected && !viewState.typeSelected) {
            tvReset.visibility = View.GONE
        } else {
            tvReset.visibility = View.VISIBLE
        }
    }

    /**
     * Sets all four tab labels to dark grey and hides every underline, then highlights only the
     * given label and underline. The two arguments should belong to the same tab.
     */
    private fun selectedView(tv: TextView, underline: View) {
        tvType.setTextColor(resources.getColor(R.color.dark_grey))
        tvAmbiance.setTextColor(resources.getColor(R.color.dark_grey))
        tvBudget.setTextColor(resources.getColor(R.color.dark_grey))
        tvOther.setTextColor(resources.getColor(R.color.dark_grey))
        typeSelected.visibility = View.GONE
        ambianceSelected.visibility = View.GONE
        budgetSelected.visibility = View.GONE
        otherSelected.visibility = View.GONE

        tv.setTextColor(Color.BLACK)
        underline.visibility = View.VISIBLE
    }

    private fun displayType() {
        replaceFragment(this, typeFilterFragment, R.id.container)
        selectedView(tvType, typeSelected)
    }

    private fun displayAmbiance() {
        replaceFragment(this, ambianceFilterFragment, R.id.container)
        selectedView(tvAmbiance, ambianceSelected)
    }

    private fun displayBudget() {
        replaceFragment(this, budgetFilterFragment, R.id.container)
        selectedView(tvBudget, budgetSelected)
    }

    private fun displayOther() {
        replaceFragment(this, otherFilterFragment, R.id.container)
        selectedView(tvOther, otherSelected)
    }

    /**
     * Replaces every fragment with a new instance so the shown tab is rebuilt. Callbacks are
     * re-set on the new objects before the previously open page is displayed again.
     */
    private fun refreshFragments(currentPage: FilterViewState.Page) {
        typeFilterFragment = TypeFragment()
        ambianceFilterFragment = AmbianceFragment()
        budgetFilterFragment = BudgetFragment()
        otherFilterFragment = OtherFragment()
        initCallback()
        when(currentPage) {
            FilterViewState.Page.TYPE -> displayType()
            FilterViewState.Page.AMBIANCE -> displayAmbiance()
            FilterViewState.Page.OTHER -> displayOther()
            FilterViewState.Page.BUDGET -> displayBudget()
        }
    }

    private fun initState() {
        displayNbPlaces(0)
    }

    /**
     * Picks the button label by count. 0 shows the all-places text and 1 uses the singular format.
     * Any other value, e.g. 12, uses the plural format with 12 filled in; negative values also
     * fall to the plural branch.
     */
    private fun displayNbPlaces(total: Int) {
        when(total) {
            0 -> {
                tvDisplay.text = getString(R.string.display_all_places)
            }
            1 -> {
                tvDisplay.text = String.format(getString(R.string.btn_display_total_place), total)
            }
            else -> {
                tvDisplay.text = String.format(getString(R.string.btn_display_total_places), total)
            }
        }
    }

    /**
     * The toolbar home button also resets filters and finishes. The item is still passed to super,
     * whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            android.R.id.home -> {
                viewModel.resetFilters()
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Supplies the Dagger injector that the hosted fragments use for their dependencies.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector
}
