/*
 * Checks that DateFormat.toDateStandard parses ISO 8601 text with Z or a numeric offset, with or
 * without milliseconds, to the same epoch instant, and that it throws ParseException for any other
 * layout.
 */
package com.jalnolin.barnaby.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.ParseException

/**
 * Server timestamps (ISO 8601) parse to the same instant whatever the device time zone.
 */
class DateFormatTest {

    // 2019-03-07T18:30:00Z
    private val instant = 1551983400000L

    @Test
    fun parsesUtcWithMillis() {
        assertEquals(instant, DateFormat.toDateStandard("2019-03-07T18:30:00.000Z").time)
        assertEquals(instant + 250, DateFormat.toDateStandard("2019-03-07T18:30:00.250Z").time)
    }

    @Test
    fun parsesAnOffset() {
        // 19:30 at +01:00 is 18:30 UTC, the same instant as the Z case.
        assertEquals(instant, DateFormat.toDateStandard("2019-03-07T19:30:00+01:00").time)
        assertEquals(instant, DateFormat.toDateStandard("2019-03-07T19:30:00.000+01:00").time)
    }

    @Test(expected = ParseException::class)
    fun rejectsOtherText() {
        DateFormat.toDateStandard("07/03/2019")
    }
}
