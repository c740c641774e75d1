/*
 * Returns how many days forward from this weekday to the given one, from 0 to 6: from Friday to
 * Monday, (0 - 4 + 7) % 7 = 3.
 */
package ru.belnolor.util.android.extensions.date

import java.time.DayOfWeek

fun DayOfWeek.daysUntilDayOfWeek(
    dayOfWeek: DayOfWeek,
): Int = (dayOfWeek.ordinal - ordinal + 7) % 7
