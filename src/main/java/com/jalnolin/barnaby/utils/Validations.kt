/*
 * Checks user-entered strings (email, password, date parts, phone number and dialling prefix)
 * against fixed formats or numeric ranges. Each method stands alone and keeps no state, while the
 * email pattern and minimum password length live in the companion object.
 */
package com.jalnolin.barnaby.utils

import android.text.TextUtils
import java.util.regex.Pattern

class Validations {

    fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && VALID_EMAIL_ADDRESS_REGEX.matcher(email).find()
    }

    fun isValidPassword(password: String): Boolean {
        // The length must exceed MIN_LENGTH_PASSWORD, so a 5-character password fails and a
        // 6-character one passes.
        return (!TextUtils.isEmpty(password) && password.length > MIN_LENGTH_PASSWORD)
    }

    fun isValidDay(day: String): Boolean {
        val dayValue: Int
        try {
            // Non-numeric or empty input makes toInt throw, which is reported as invalid. The day
            // is not checked against the month.
            dayValue = day.toInt()
        } catch (e: Exception) {
            return false
        }

        return dayValue in 1..31
    }

    fun isValidMonth(month: String): Boolean {
        val monthValue: Int
        try {
            monthValue = month.toInt()
        } catch (e: Exception) {
            return false
        }

        return monthValue in 1..12
    }

    fun isValidYear(year: String): Boolean {
        val yearValue: Int
        try {
            yearValue = year.toInt()
        } catch (e: Exception) {
            return false
        }

        return yearValue in 1930..2000
    }

    fun isValidPhone(phone: String): Boolean {
        var p = phone
        // a 9-digit mobile number without its leading zero gets one added
        if (p.length == 9 && (p.startsWith("6") || p.startsWith("7")))
            p = "0$p"

        // For example, 612345678 becomes 0612345678, which has 10 characters and starts with 06,
        // so it passes.
        return !TextUtils.isEmpty(p) && p.length == 10 && (p.startsWith("06") || p.startsWith("07"))
    }

    fun isValidPrefix(prefix: String): Boolean {
        // Any 00 sequence is rejected, so +100 fails while +33 passes.
        return !TextUtils.isEmpty(prefix) && prefix.length >= 3 && prefix.length <= 4 && prefix.contains("+") && !prefix.contains("00")
    }

    companion object {

        // regex to check a valid email address
        private val VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)

        private val MIN_LENGTH_PASSWORD = 5
    }
}
