/*
 * Checks a venue recommendation form and posts it, reporting each outcome as a new
 * RecommendVenueViewState. onSubmitClicked tests the fields in a fixed order and emits the first
 * failing action with the typed email. Only when every check passes does sendProposal log a
 * tracker event and send the request. The reply is emitted on the main thread as a success or
 * failure action. The starting state carries the profile user's email.
 */
package com.jalnolin.barnaby.ui.venue.recommend

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.ui.venue.recommend.RecommendVenueViewState.RecommendVenueActions.*
import com.jalnolin.barnaby.utils.io
import com.jalnolin.barnaby.utils.Validations

import javax.inject.Inject

class RecommendVenueViewModel @Inject constructor(private val webserviceRepository: WebserviceRepository,
                                                  private val profileManager: ProfileManager)
        : BaseViewModel<RecommendVenueViewState>(RecommendVenueViewState(email = profileManager.getUser().email)), DefaultLifecycleObserver {


    /**
     * Copies the current state with the action set back to ACTION_NONE and the email kept.
     */
    override fun resetActions() = state.copy(actions = RecommendVenueViewState.RecommendVenueActions.ACTION_NONE)
    private val validations = Validations()

    fun onSubmitClicked(tvNumber: String, tvStreet: String, tvPostalCode: String, tvCity: String, tvCountry: String, edInfo : String, email: String, selected : Boolean, placeName : String) {

            // A blank or non-numeric value such as "12b" is swallowed by the catch and sent as 0.
            var number : Int = 0
            try {
                number = tvNumber.toInt()
            }
            catch (e: Exception){ }

            // Only the first failure is emitted, so a blank email with a blank city gives just
            // EMPTY_EMAIL; street and postal code are not checked.
            if (email.isBlank()) {
                emitViewState(RecommendVenueViewState(EMPTY_EMAIL, email))
            } else if (!validations.isValidEmail(email))
                emitViewState(RecommendVenueViewState(INCORRECT_EMAIL, email))
            else if (placeName.isBlank()) {
                emitViewState(RecommendVenueViewState(EMPTY_PLACE_NAME, email))
            }
            else if (tvCity.isBlank()) {
                emitViewState(RecommendVenueViewState(EMPTY_CITY, email))
            }
            else if (tvCountry.isBlank()) {
                emitViewState(RecommendVenueViewState(EMPTY_COUNTRY, email))
            }
            else {
                sendProposal(number, tvStreet, tvPostalCode, tvCity, tvCountry, edInfo, email, selected, placeName)
            }
    }

    private fun sendProposal(number: Int, tvStreet: String, tvPostalCode: String, tvCity: String, tvCountry: String, info: String, email: String, termsCheckbox: Boolean, place_name: String) {
        TrackerManager.trackEvent("venue_proposal_submitted_btn")

        // io() runs the request on the io scheduler and delivers the result on the main thread.
        disposables.add(webserviceRepository.postNewPlace(email, number, tvStreet, tvPostalCode, tvCity, tvCountry, info, termsCheckbox, place_name)
                .io()
                .subscribe({
                    // Success and failure states pass no email, so they carry the default empty
                    // string.
                    emitViewState(RecommendVenueViewState(RecommendVenueViewState.RecommendVenueActions.ACTION_PROPOSITION_SENT_SUCCESS))
                }, this::error))
    }

    private fun error(throwable: Throwable) {
        // Every error from the request, whatever its kind, becomes ACTION_PROPOSITION_SENT_FAILED.
        throwable.printStackTrace()
        emitViewState(RecommendVenueViewState(RecommendVenueViewState.RecommendVenueActions.ACTION_PROPOSITION_SENT_FAILED))

    }

    class Factory @Inject constructor(private val webserviceRepository: WebserviceRepository, private val profileManager: ProfileManager) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a RecommendVenueViewModel, cast unchecked to T.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = RecommendVenueViewModel(webserviceRepository, profileManager) as T
    }
}
