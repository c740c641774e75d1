/*
 * Drops the day and time, keeping only the year and month.
 */
package ru.belnolor.util.android.extensions.date

import java.time.LocalDateTime
import java.time.YearMonth

fun LocalDateTime.toYearMonth(): YearMonth = YearMonth.of(
  /* year = */
  this.year,
  /* month = */
  this.month,
)
