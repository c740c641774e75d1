/*
 * Parses strings into Dates by trying a fixed list of patterns and formats Dates back to text. It
 * also adds Calendar field accessors, setters and same-day or same-hour comparisons, and scale and
 * unscale multiply or divide an Int by a fixed factor.
 */
package ru.belnolor.util.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun String.parseDate(): Date {
    // The first pattern that parses wins. SimpleDateFormat.parse may stop before the end of the
    // text, so longer patterns must come before their shorter prefixes; if "yyyy-MM-dd" came
    // first, it would accept "2020-05-01 10:00" and drop the time.
    val formats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd",
        "yyyyMMdd",
        "dd.MM.yyyy HH:mm:ss",
        "dd.MM.yyyy HH:mm",
        "dd.MM.yyyy",
    )

    for (format in formats) {
        // A new formatter is built for every attempt, so no formatter instance is shared between
        // calls.
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        // Only the pattern with a literal Z is read as UTC; every other pattern uses the default
        // time zone.
        if (format.endsWith("'Z'")) formatter.timeZone = TimeZone.getTimeZone("UTC")
        val dateOrNull = formatter.parseOrNull(this)
        if (dateOrNull != null) {
            return dateOrNull
        }
    }

    // When no pattern matches, the current time is returned rather than an error, so callers
    // cannot tell bad input from now.
    return Date()
}

fun SimpleDateFormat.parseOrNull(source: String): Date? {
    return try {
        parse(source)
    } catch (e: Exception) {
        null
    }
}

fun Date.formatDate(format: String, locale: Locale): String {
    val sdf = SimpleDateFormat(format, locale)
    return sdf.format(this.time)
}

fun Int.scale(): Int {
    return this * 83
}

fun Int.unscale(): Int {
    // Integer division truncates: 100.unscale() is 1, while 100.scale().unscale() gives back 100.
    return this / 83
}

val Calendar.year: Int get() = get(Calendar.YEAR)
/**
 * Calendar.MONTH is zero-based, so January reads as 0.
 */
val Calendar.month: Int get() = get(Calendar.MONTH)
val Calendar.dayOfYear: Int get() = get(Calendar.DAY_OF_YEAR)
val Calendar.dayOfMonth: Int get() = get(Calendar.DAY_OF_MONTH)
val Calendar.dayOfWeek: Int get() = get(Calendar.DAY_OF_WEEK)
val Calendar.hourOfDay: Int get() = get(Calendar.HOUR_OF_DAY)
val Calendar.minute: Int get() = get(Calendar.MINUTE)

fun Calendar.setMinute(int: Int) = set(Calendar.MINUTE, int)
fun Calendar.setHourOfDay(int: Int) = set(Calendar.HOUR_OF_DAY, int)
fun Calendar.setDayOfYear(int: Int) = set(Calendar.DAY_OF_YEAR, int)

/**
 * Compares year, month and day fields only, each read in its own Calendar's time zone.
 */
internal fun Calendar.isSameDay(cal: Calendar): Boolean {
    return year == cal.year &&
        month == cal.month &&
        dayOfMonth == cal.dayOfMonth
}

internal fun Calendar.isSameHour(cal: Calendar): Boolean {
    return isSameDay(cal) && hourOfDay == cal.hourOfDay
}
