/*
 * Converts a Calendar to whole epoch minutes or seconds by truncating division, and substitutes
 * the current time for a null Calendar.
 */
package ru.belnolor.util.extensions

import java.util.Calendar

internal fun Calendar.toMinutes(): Long {
    return timeInMillis / 60000
}

internal fun Calendar.toSeconds(): Long {
    return timeInMillis / 1000
}

fun Calendar?.orNow(): Calendar {
    return this ?: Calendar.getInstance()
}
