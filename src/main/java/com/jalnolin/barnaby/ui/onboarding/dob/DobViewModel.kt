/*
 * Collects a date of birth typed as separate day, month and year strings and re-checks it after
 * each field edit. Each edit emits a state that marks that field as correct or incorrect and says
 * whether the whole date parses. On next, the three fields are parsed strictly as dd-MM-yyyy. An
 * unparseable date emits an error state; otherwise a progress state is emitted and the birthday is
 * sent to the repository with the current profile user's id. A successful reply stores the user
 * before the next-page state goes out, and a failure emits the error state.
 */
package com.jalnolin.barnaby.ui.onboarding.dob

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.utils.Validations

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

class DobViewModel  @Inject constructor(private val profileManager: ProfileManager,
                                        private val dataStore: DataStore,
                                        private val repository: WebserviceRepository) : BaseViewModel<DobViewState>(DobViewState()), DefaultLifecycleObserver {

    private val validations = Validations()
    /**
     * Its pattern matches the "day-month-year" string that getDate joins, and it is shared by
     * every validity check in this class.
     */
    private val df = SimpleDateFormat("dd-MM-yyyy")
    /**
     * All three fields start empty, so until each is entered getDate joins something like
     * "--2000", which fails to parse and keeps isValid false.
     */
    private var day =  ""
    private var month  = ""
    private var year  = ""

    /**
     * Only the action is cleared and isValid is kept, so a one-shot action is not shown again
     * while the validity flag survives.
     */
    override fun resetActions(): DobViewState {
        return getState().copy(actions = DobViewState.DobActions.ACTION_NONE)
    }

    /**
     * Validations.isValidDay picks the action, but isValid covers the whole date: if "31" passes
     * isValidDay while the month is "02", the state carries ACTION_CORRECT_DAY with isValid false.
     */
    fun onDayUpdated (day: String) {
        this.day = day
        if(validations.isValidDay(day))
            emitViewState(getState().copy(actions = DobViewState.DobActions.ACTION_CORRECT_DAY, isValid = isDateValid()))
        else
            emitViewState(getState().copy(actions = DobViewState.DobActions.ACTION_INCORRECT_DAY, isValid = isDateValid()))

    }

    fun onMonthUpdated (month: String) {
        this.month = month
        if(validations.isValidMonth(month))
            emitViewState(getState().copy(actions = DobViewState.DobActions.ACTION_CORRECT_MONTH, isValid = isDateValid()))
        else
            emitViewState(getState().copy(actions = DobViewState.DobActions.ACTION_INCORRECT_MONTH, isValid = isDateValid()))
    }

    fun onYearUpdated (year:String)  {
        this.year = year
        if(validations.isValidYear(year))
            emitViewState(getState().copy(actions = DobViewState.DobActions.ACTION_CORRECT_YEAR, isValid = isDateValid()))
        else
            emitViewState(getState().copy(actions = DobViewState.DobActions.ACTION_INCORRECT_YEAR, isValid = isDateValid()))
    }

    fun onNextClicked() {
        val date = getDate()

        if (date == null) {
            // A fresh DobViewState is emitted rather than a copy, so isValid falls back to its
            // default of false along with the error.
            emitViewState(DobViewState(DobViewState.DobActions.ACTION_ERROR_UPDATE))
            return
        }

        // This state is also built fresh, so isValid reads false while the request runs.
        emitViewState(DobViewState(DobViewState.DobActions.ACTION_SHOW_PROGRESS))

        disposables.add(repository.updateBirthday(date, profileManager.getUser().id)
                .subscribe({ user ->
                            storeUser(user)
                            // This runs after storeUser, so the user is already stored when the
                            // next-page action is emitted.
                            emitViewState(DobViewState(DobViewState.DobActions.ACTION_NEXT_PAGE))
                        }, { errorMessage(it) }))
    }

    /**
     * Validity depends only on whether the joined string parses strictly, not on the per-field
     * checks.
     */
    private fun isDateValid() = getDate() != null

    private fun getDate () : Date?  {
        // For example, "29-02-2001" is rejected because 2001 is not a leap year, while
        // "29-02-2000" parses.
        val str_date = "$day-$month-$year"
        return try {
            // strict parsing rejects impossible dates such as 31-02
            df.isLenient = false
            df.parse(str_date)
        } catch (e: ParseException) {
            // Every ParseException, including one caused by empty fields, becomes null, which both
            // isDateValid and onNextClicked treat as an invalid date.
            null
        }
    }

    private fun storeUser(user: User) {
        // The returned user replaces the one in memory and is saved as the session.
        profileManager.setUser(user)
        dataStore.saveSession(user)
    }

    private fun errorMessage(t: Throwable) {
        t.printStackTrace()
        emitViewState(DobViewState(DobViewState.DobActions.ACTION_ERROR_UPDATE))
    }

    class Factory @Inject constructor(private val profileManager: ProfileManager,
                                      private val dataStore: DataStore,
                                      private val repository: WebserviceRepository) : ViewModelProvider.Factory {

        /**
         * It builds a DobViewModel whatever modelClass is asked for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T  = DobViewModel(profileManager, dataStore, repository) as T
    }
}
