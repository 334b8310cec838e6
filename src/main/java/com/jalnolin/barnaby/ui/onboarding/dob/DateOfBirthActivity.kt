/*
 * Onboarding screen for entering a date of birth as three separate fields (day, month and year).
 * Every keystroke goes to DobViewModel, which emits DobViewState objects. The activity renders
 * each state on the main thread. First it sets the Next button's visibility from isValid, then it
 * reacts to the single action in that state: flagging a bad field, moving the highlight on,
 * opening AddCardActivity, or handling progress and update failure. Only one field container is
 * highlighted at a time, because selectedContainer always resets all three before marking one.
 */
package com.jalnolin.barnaby.ui.onboarding.dob

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.onboarding.dob.DobViewState.DobActions.*
import com.jalnolin.barnaby.utils.hideKeyboard
import com.jalnolin.barnaby.utils.onTextChanged
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_dob.*
import javax.inject.Inject

class DateOfBirthActivity : BaseActivity() {

    private lateinit var viewModel: DobViewModel
    @Inject
    lateinit var viewModelFactory: DobViewModel.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dob)
        // The view model must be assigned before initView and initState run, since their listeners
        // call it and lateinit throws if it is read unset.
        initViewModel()

        initView()
        initState()
    }

    private fun initView() {

        // Typing re-highlights the field being edited and forwards the raw text; validation
        // happens only in the view model.
        edDay.onTextChanged {
            selectedContainer(dayContainer)
            viewModel.onDayUpdated(it)
        }

        edMonth.onTextChanged {
            selectedContainer(monthContainer)
            viewModel.onMonthUpdated(it)
        }
        edYear.onTextChanged {
            selectedContainer(yearContainer)
            viewModel.onYearUpdated(it)
        }

        dayContainer.setOnClickListener {
            selectedContainer(dayContainer)
        }
        monthContainer.setOnClickListener {
            selectedContainer(monthContainer)
        }
        yearContainer.setOnClickListener {
            selectedContainer(yearContainer)
        }

        edDay.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                selectedContainer(dayContainer)
        }
        edMonth.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                selectedContainer(monthContainer)
        }
        edYear.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                selectedContainer(yearContainer)
        }

        tvNext.setOnClickListener { viewModel.onNextClicked() }

        // Returning false leaves the event unconsumed, so the keyboard's default Done handling
        // still runs after hiding it.
        edYear.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(edYear)
            }
            false
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DobViewModel::class.java)

        // Errors are only printed, and in RxJava an error ends the stream, so after one the screen
        // stops receiving new states.
        disposables.add(viewModel.getViewStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            render(it)
                        },
                        { it.printStackTrace() }
                )
        )
    }

    private fun render(viewState: DobViewState) {
        renderView(viewState)

        // Only the action is handled here; everything else in the state was already applied by
        // renderView.
        when (viewState.actions) {
            // This runs after renderView, so Next is hidden again even when isValid is true.
            ACTION_NONE -> initState()
            ACTION_INCORRECT_DAY -> {
                displayErrorContainer(dayContainer)
                incorrectDay()
            }
            ACTION_INCORRECT_MONTH -> {
                displayErrorContainer(monthContainer)
                incorrectMonth()
            }
            ACTION_INCORRECT_YEAR -> {
                displayErrorContainer(yearContainer)
                incorrectYear()
            }
            ACTION_CORRECT_DAY -> correctDay()
            ACTION_CORRECT_MONTH -> correctMonth()
            ACTION_CORRECT_YEAR -> correctYear()
            ACTION_NEXT_PAGE -> displayAddCardView()
            ACTION_SHOW_PROGRESS -> showProgress()
            DobViewState.DobActions.ACTION_ERROR_UPDATE -> {
                hideProgress()
                Toasty.error(this, getString(R.string.update_birthday_error_msg)).show()
            }
        }
    }

    private fun displayAddCardView() {
        AddCardActivity.startWithSkipBtnFromOnBoarding(this)
    }

    private fun correctYear() {
        hideKeyboard(edYear)
    }

    private fun correctMonth() {
        // The highlight moves on only at exactly two characters: "1" keeps it on month, while "12"
        // moves it to year.
        if (edMonth.text.length == 2) {
            selectedContainer(yearContainer)
        }
    }

    private fun correctDay() {
        if (edDay.text.length == 2) {
            selectedContainer(monthContainer)
        }
    }

    private fun incorrectYear() {
        displayError("année invalide")
    }

    private fun incorrectMonth() {
        displayError("Mois invalide")
    }

    private fun incorrectDay() {
        displayError(" Jour invalide")
    }

    private fun renderView(viewState: DobViewState) {
        // The error text is cleared on every state, so it stays visible only while the latest
        // action is one of the incorrect ones.
        tvError.visibility = View.GONE
        if (viewState.isValid) {
            tvNext.visibility = View.VISIBLE
        } else {
            tvNext.visibility = View.GONE
        }

    }

    private fun initState() {
        tvNext.visibility = View.GONE
        tvError.visibility = View.GONE
        selectedContainer(dayContainer)
    }

    /**
     * With the default null, all three containers are reset and none is highlighted or focused.
     */
    private fun selectedContainer(view: View? = null) {
        displayNoContainer(dayContainer)
        displayNoContainer(monthContainer)
        displayNoContainer(yearContainer)

        // The accent background marks the active part, and focus is requested on the container
        // itself rather than on its text field.
        view?.run {
            setBackgroundResource(R.drawable.btn_empty_accent)
            requestFocus()
        }
    }

    private fun displayError(errorMsg: String) {
        tvError.text = errorMsg
        tvError.visibility = View.VISIBLE

    }

    companion object {
        /**
         * Builds a plain explicit intent with no extras, so the screen always opens empty.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DateOfBirthActivity::class.java))
        }
    }
}
