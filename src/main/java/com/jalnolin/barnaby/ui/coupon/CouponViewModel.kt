/*
 * Holds the coupon screen's state and changes it in response to lifecycle and user events. When
 * its lifecycle owner is created, it loads coupons from the repository on the io scheduler and
 * stores them newest first. Filter choices and coupon codes submitted by the user produce new
 * copies of the state that carry an action. Network subscriptions go into disposables, and their
 * results are applied on the main thread.
 */
package com.jalnolin.barnaby.ui.coupon

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.util.Log

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.models.Coupon

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CouponViewModel @Inject constructor(
    private val repository: WebserviceRepository) : BaseViewModel<CouponViewState>(CouponViewState()),
        DefaultLifecycleObserver{

    /**
     * Returns the current state with its action cleared to ACTION_NONE and every other field kept.
     */
    override fun resetActions(): CouponViewState {
        return state.copy(action = CouponViewState.CouponActions.ACTION_NONE)
    }

    /**
     * Runs as a DefaultLifecycleObserver when the observed owner reaches onCreate. A failed load
     * is only printed, and the state stays as it was.
     */
    override fun onCreate(owner: LifecycleOwner) {
        repository.getCoupons()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let { single ->
                disposables.add(
                    single.subscribe(
                        {
                            emitViewState(state.copy(
                                    action = CouponViewState.CouponActions.ACTION_NONE,
                                    coupons = it.sortedByDescending { it.end_date })
                            )
                        },
                        { it.printStackTrace() }
                    )
                )
            }
    }

    /**
     * A null or empty selection maps to a null filter, so this method never stores an empty filter
     * string.
     */
    fun onFilterSelected(filterSelected: String) {
        if(filterSelected.isNullOrEmpty()){
            emitViewState(
                state.copy(
                    action = CouponViewState.CouponActions.ACTION_NONE,
                    filter = null))
        }else{
            emitViewState(
                state.copy(
                    action = CouponViewState.CouponActions.ACTION_NONE,
                    filter = filterSelected))
        }
    }

    /**
     * An empty code is rejected locally with EMPTY_CODE, and no request is sent.
     */
    fun onCouponSubmitted(code: String) {
        if (code.isNullOrEmpty()) {
            emitViewState(state.copy(action = CouponViewState.CouponActions.EMPTY_CODE))
            return
        }
        addCoupon(code)
    }

    private fun addCoupon(code: String) {

        // An error in the response, or a failed request, leaves coupons untouched and emits only
        // the mapped action.
        repository.addCoupon(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let { single ->
                disposables.add(
                    single.subscribe(
                        {
                            if (it.hasError()) {
                                emitViewState(state.copy(action = checkErrorMsg(it.error)))
                            } else {
                                // The new coupon is appended to the end of a copy of the current
                                // list without re-sorting, and the state is replaced rather than
                                // mutated.
                                val list = arrayListOf<Coupon>()
                                list.addAll(state.coupons)
                                list.add(it)
                                Log.e("addCoupon", "list " + list)
                                emitViewState(state.copy(action = CouponViewState.CouponActions.CODE_SUBMIT, coupons = list))
                            }
                        },
                        {
                            // A failed request is reported as CANNOT_CREATED_COUPON, the same
                            // action that the matching server error produces.
                            it.printStackTrace()
                            emitViewState(state.copy(action = CouponViewState.CouponActions.CANNOT_CREATED_COUPON))
                        }
                    )
                )
            }
    }

    /**
     * Maps the server's error text to an action. Null or any text not listed here yields
     * CODE_INCORRECT.
     */
    private fun checkErrorMsg(msg: String?): CouponViewState.CouponActions {
        return when (msg) {
            "cannot_find_campaign" -> CouponViewState.CouponActions.CANT_FIND_CAMPAIGN
            "user_already_subscribed" -> CouponViewState.CouponActions.USER_ALREADY_SUBSCRIBED
            "campaign_is_full" -> CouponViewState.CouponActions.CAMPAIN_IS_FULL
            "campaign_has_not_started_yet" -> CouponViewState.CouponActions.CAMPAIGN_NOT_STARTED
            "campaign_has_ended" -> CouponViewState.CouponActions.CAMPAIGN_ENDED
            "cannot_create_coupon" -> CouponViewState.CouponActions.CANNOT_CREATED_COUPON
            else -> CouponViewState.CouponActions.CODE_INCORRECT
        }
    }

    /**
     * Builds a CouponViewModel with the injected repository whatever modelClass is requested, so
     * the cast holds only when CouponViewModel is asked for.
     */
    class Factory @Inject constructor(
        private val webserviceRepository: WebserviceRepository
    ) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CouponViewModel(
                webserviceRepository
            ) as T
        }
    }
}
