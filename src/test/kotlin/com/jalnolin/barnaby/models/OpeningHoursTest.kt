package com.jalnolin.barnaby.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Open/closed rules of a venue's hours: times are minutes from midnight, -1 means closed all day,
 * a closing time past 24h is after midnight.
 */
class OpeningHoursTest {

    private val week = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")

    private fun hours(day: String, open: Int, close: Int) = OpeningHour(open, day).apply { close_time = close }

    private fun place(vararg hours: OpeningHour) = Place(1, "Bar", opening_hours = hours.toList())

    private fun now(): Pair<String, Int> {
        val calendar = Calendar.getInstance()
        val day = SimpleDateFormat("EEEE", Locale.ENGLISH).format(calendar.time).toLowerCase(Locale.ENGLISH)
        return day to calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
    }

    /**
     * Runs the check again if the clock moved to another minute meanwhile, so the result matches
     * the day and minute it was built for.
     */
    private fun <T> atOneMinute(check: (day: String, minute: Int) -> T): T {
        while (true) {
            val before = now()
            // keep open - 1 and close + 1 on the same day, and clear of the -1 "closed" mark
            assumeTrue(before.second in 2..1437)
            val result = check(before.first, before.second)
            if (now() == before) return result
        }
    }

    @Test
    fun hoursTextUsesHoursAndMinutesAndWrapsPastMidnight() {
        assertEquals("10h - 23h30", hours("monday", 600, 1410).getOpeningAndClosingTime())
        assertEquals("18h - 02h", hours("friday", 1080, 1560).getOpeningAndClosingTime())
        assertEquals("01h30", hours("friday", 1080, 1530).closingTime)
        assertEquals("09h05 - 12h", hours("monday", 545, 720).getOpeningAndClosingTime())
    }

    @Test
    fun minusOneMeansClosedAllDay() {
        assertEquals("Fermé", hours("sunday", -1, 0).getOpeningAndClosingTime())
        assertEquals("Fermé", hours("sunday", -1, 0).closingTime)
    }

    @Test
    fun weekDayNamesMapToDays() {
        assertEquals(OpeningHour.DAYS.wednesday, hours("wednesday", 0, 0).day)
        assertEquals("Mercredi", hours("wednesday", 0, 0).frenchDay)
        assertNull(hours("Wednesday", 0, 0).day)
    }

    @Test
    fun placeIsOpenFromTodaysOpeningUntilItsClosing() {
        atOneMinute { today, minute ->
            assertTrue(place(hours(today, minute - 1, minute + 1)).isOpen)
            // the opening minute is open, the closing minute closed
            assertTrue(place(hours(today, minute, minute + 60)).isOpen)
            assertFalse(place(hours(today, minute - 60, minute)).isOpen)
            assertFalse(place(hours(today, -1, -1)).isOpen)
            assertFalse(place().isOpen)
        }
    }

    @Test
    fun hoursOfAnotherDayDoNotOpenThePlace() {
        atOneMinute { today, minute ->
            val otherDay = week[(week.indexOf(today) + 1) % 7]
            assertFalse(place(hours(otherDay, minute - 1, minute + 1)).isOpen)
        }
    }

    @Test
    fun processedHoursListTheWholeWeekFromMonday() {
        val processed = place(hours("sunday", 1080, 1560), hours("monday", 600, 1410)).openingHoursProcessed

        assertEquals(week, processed.map { it.week_day })
        assertEquals("10h - 23h30", processed[0].text_opens)
        assertEquals("18h - 02h", processed[6].text_opens)
        // days without hours are closed-all-day placeholders
        assertEquals(-1, processed[2].open_time)
        assertEquals("Fermé", processed[2].text_opens)
    }

    @Test
    fun todaysProcessedEntryIsOpenWithinItsBoundsIncluded() {
        atOneMinute { today, minute ->
            val index = week.indexOf(today)
            assertFalse(place(hours(today, minute, minute + 60)).openingHoursProcessed[index].close)
            assertFalse(place(hours(today, minute - 60, minute)).openingHoursProcessed[index].close)
            assertTrue(place(hours(today, minute + 1, minute + 60)).openingHoursProcessed[index].close)
        }
    }

    @Test
    fun openingTimeTodayIsTodaysHoursText() {
        atOneMinute { today, _ ->
            assertEquals("18h - 02h", place(hours(today, 1080, 1560)).openingTimeToday())
            val otherDay = week[(week.indexOf(today) + 1) % 7]
            // every day has an entry once processed: a day without hours reads closed
            assertEquals("Fermé", place(hours(otherDay, 1080, 1560)).openingTimeToday())
        }
    }
}
