/*
 * Week-boundary, range and month helpers for LocalDate, where the caller picks the first day of
 * the week.
 */
package ru.belnolor.util.android.extensions.date

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

/**
 * Steps back to the latest startOfWeek day on or before this date: a Wednesday with a Monday start
 * goes back 2 days.
 */
fun LocalDate.startOfWeek(
    startOfWeek: DayOfWeek,
): LocalDate = this.minusDays(
  startOfWeek.daysUntilDayOfWeek(dayOfWeek)
      .toLong()
)

fun LocalDate.endOfWeek(
    startOfWeek: DayOfWeek,
): LocalDate = startOfWeek(startOfWeek).plusDays(6)

/**
 * Both ends are inclusive.
 */
fun LocalDate.between(
    startDate: LocalDate,
    endDate: LocalDate,
): Boolean = this >= startDate && this <= endDate

fun LocalDate.toYearMonth(): YearMonth = YearMonth.of(
  /* year = */
  this.year,
  /* month = */
  this.month,
)
