/*
 * Checks the Validations rules for email, password, French mobile phone, dialing prefix and
 * date-of-birth fields, each through accepted and rejected examples placed at its boundaries.
 */
package com.jalnolin.barnaby.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The form rules of sign-up, login, password and phone screens.
 */
class ValidationsTest {

    private val validations = Validations()

    @Test
    fun emailNeedsLocalPartAtSignDomainAndTld() {
        assertTrue(validations.isValidEmail("jane.doe@example.com"))
        assertTrue(validations.isValidEmail("JANE+bar@mail.example.fr"))
        assertFalse(validations.isValidEmail(""))
        assertFalse(validations.isValidEmail("jane.doe"))
        // A domain with no dot and suffix is rejected, like a missing local part, a doubled @ or a
        // space.
        assertFalse(validations.isValidEmail("jane@example"))
        assertFalse(validations.isValidEmail("@example.com"))
        assertFalse(validations.isValidEmail("jane@@example.com"))
        assertFalse(validations.isValidEmail("jane doe@example.com"))
    }

    @Test
    fun passwordNeedsMoreThanFiveCharacters() {
        assertFalse(validations.isValidPassword(""))
        // Five characters fail and six pass, so six is the shortest accepted password.
        assertFalse(validations.isValidPassword("12345"))
        assertTrue(validations.isValidPassword("123456"))
        assertTrue(validations.isValidPassword("a long passphrase"))
    }

    @Test
    fun phoneIsAFrenchMobileNumber() {
        assertTrue(validations.isValidPhone("0612345678"))
        assertTrue(validations.isValidPhone("0712345678"))
        // nine digits without the leading zero get it added
        assertTrue(validations.isValidPhone("612345678"))
        assertTrue(validations.isValidPhone("712345678"))
        // Only 6 or 7 is accepted as the digit after the leading zero; 5 fails with the zero and
        // without it.
        assertFalse(validations.isValidPhone("512345678"))
        assertFalse(validations.isValidPhone("0512345678"))
        // Nine digits starting with 0 and eleven digits both fail, so with its zero the number
        // must be exactly ten digits.
        assertFalse(validations.isValidPhone("061234567"))
        assertFalse(validations.isValidPhone("06123456789"))
        assertFalse(validations.isValidPhone(""))
    }

    @Test
    fun prefixHasAPlusThreeOrFourCharactersAndNoDoubleZero() {
        // A plus sign followed by two or three digits passes. +3 and +3333 fail on length, and
        // 0033 fails for lacking the plus.
        assertTrue(validations.isValidPrefix("+33"))
        assertTrue(validations.isValidPrefix("+351"))
        assertFalse(validations.isValidPrefix("33"))
        assertFalse(validations.isValidPrefix("+3"))
        assertFalse(validations.isValidPrefix("+3333"))
        // +100 is rejected although its length fits.
        assertFalse(validations.isValidPrefix("+100"))
        assertFalse(validations.isValidPrefix("0033"))
        assertFalse(validations.isValidPrefix(""))
    }

    @Test
    fun dateOfBirthFieldsStayInTheirRanges() {
        // Day must lie in 1 to 31 and non-numeric day text returns false. Month rejects 13 and
        // empty text, and year accepts 1930 to 2000 inclusive.
        assertTrue(validations.isValidDay("1"))
        assertTrue(validations.isValidDay("31"))
        assertFalse(validations.isValidDay("0"))
        assertFalse(validations.isValidDay("32"))
        assertFalse(validations.isValidDay("ab"))
        assertTrue(validations.isValidMonth("12"))
        assertFalse(validations.isValidMonth("13"))
        assertFalse(validations.isValidMonth(""))
        assertTrue(validations.isValidYear("1930"))
        assertTrue(validations.isValidYear("2000"))
        assertFalse(validations.isValidYear("1929"))
        assertFalse(validations.isValidYear("2001"))
    }
}
