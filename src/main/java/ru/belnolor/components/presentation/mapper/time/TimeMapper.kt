/*
 * Formats calendar dates and second counts into text using string, string-array and plural
 * resources from ResourceManager. formatDate reads a lazily loaded name array indexed by the
 * calendar month, while the other two functions split a second count into units.
 */
package ru.belnolor.components.presentation.mapper.time

import java.util.Calendar

import ru.belnolor.components.R
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.dayOfMonth
import ru.belnolor.util.extensions.hourOfDay
import ru.belnolor.util.extensions.minute
import ru.belnolor.util.extensions.month

class TimeMapper
    (private val resourceManager: ResourceManager) {

    private val weekdayNames by lazy {
        resourceManager.getStringArray(R.array.months)
    }

    // Only the minute is zero-padded, so 9:05 passes hour 9 and minute "05".
    fun formatDate(date: Calendar): String =
        resourceManager.getFormattedString(
            R.string.date_time, date.dayOfMonth, weekdayNames[date.month],
            date.hourOfDay, date.minute.toString().padStart(2, '0')
        )

    // For 3725 seconds, hours = 1 and minutes = (3725 - 3600) / 60 = 2, giving the hours text, a
    // space and the minutes text; leftover seconds are dropped. Under a minute, the whole count
    // goes to time_seconds.
    fun formatHoursAndMinutes(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = (seconds - (3600 * hours)) / 60

        return if (hours == 0L && minutes == 0L) {
            resourceManager.getFormattedString(R.string.time_seconds, seconds)
        } else {
            buildString {
                if (hours > 0) {
                    append(resourceManager.getFormattedString(R.string.time_hours, hours))
                }
                if (minutes > 0) {
                    if (isNotBlank()) append(" ")
                    append(resourceManager.getFormattedString(R.string.time_minutes, minutes))
                }
            }
        }
    }

    // Units are added from days down, so take(maxValue ?: 3) keeps the largest. For 90061 seconds
    // the result is 1 day, 1 hour and 1 minute. For 3605 seconds the minute of the hour is 0, so
    // the result is 1 hour and 5 seconds. Input of zero or less yields one minute.
    fun formatDuration(
        timeInSeconds: Long, maxValue: Int? = null, ignoreSeconds: Boolean = false
    ): String = if (timeInSeconds > 0) {
        val seconds = (timeInSeconds % 60).toInt()
        val minutes = (timeInSeconds / 60 % 60).toInt()
        val hours = (timeInSeconds / (60 * 60) % 24).toInt()
        val days = (timeInSeconds / (60 * 60 * 24)).toInt()
        val dayPattern = resourceManager.getQuantityString(R.plurals.days, days)
        val hourPattern = resourceManager.getQuantityString(R.plurals.hours, hours)
        val minutePattern = resourceManager.getQuantityString(R.plurals.minutes, minutes)
        val secondPattern = resourceManager.getQuantityString(R.plurals.seconds, seconds)

        buildList {
            if (days > 0) {
                add(String.format(dayPattern, days))
            }
            if (hours > 0) {
                add(String.format(hourPattern, hours))
            }
            if (minutes > 0) {
                add(String.format(minutePattern, minutes))
            }
            // Seconds are shown only when there are no whole minutes
            if (!ignoreSeconds && minutes <= 0 && seconds > 0) {
                add(String.format(secondPattern, seconds))
            }
            // Reached, for example, with 45 seconds and ignoreSeconds set, which leaves no parts.
            if (isEmpty()) {
                add(String.format(resourceManager.getQuantityString(R.plurals.minutes, 1), 1))
            }
        }.take(maxValue ?: 3).joinToString(" ")
    } else {
        String.format(
            resourceManager.getQuantityString(R.plurals.minutes, 1),
            1
        )
    }

    private companion object
}
