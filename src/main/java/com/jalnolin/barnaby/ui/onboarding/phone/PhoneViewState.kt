/*
 * Holds the phone screen's pending action and entered prefix and phone, defaulting to no action,
 * "+33" and an empty number.
 */
package com.jalnolin.barnaby.ui.onboarding.phone

import com.jalnolin.barnaby.utils.Validations

data class PhoneViewState(
        val actions: PhoneActions = PhoneActions.ACTION_NONE,
        val prefix: String = "+33",
        val phone: String = ""
) {
    private val validations = Validations()

    enum class PhoneActions { ACTION_NONE, ACTION_INCORRECT_PHONE, ACTION_CORRECT_PHONE, ACTION_INCORRECT_PREFIX, ACTION_CORRECT_PREFIX, ACTION_NEXT_PAGE, ACTION_SHOW_PROGRESS, ACTION_ERROR_UPDATE}

    /**
     * True only when both the phone and the prefix pass Validations.
     */
    fun isValidPhoneNumber() = validations.isValidPhone(phone) && validations.isValidPrefix(prefix)
}
