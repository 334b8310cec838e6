package com.jalnolin.barnaby.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses the timestamps the server sends as strings (ISO 8601, e.g. "2019-03-07T18:30:00.000Z" or
 * "2019-03-07T18:30:00+01:00").
 */
object DateFormat {

    private val STANDARD_PATTERNS = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss"
    )

    /**
     * Throws ParseException when the text matches none of the patterns.
     */
    @JvmStatic
    fun toDateStandard(date: String): Date {
        for (pattern in STANDARD_PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(date)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        throw ParseException("Unparseable date: \"$date\"", 0)
    }
}
