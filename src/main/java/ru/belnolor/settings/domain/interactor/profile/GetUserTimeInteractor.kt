/*
 * Declares reading the user's time as a millisecond value or a Calendar.
 */
package ru.belnolor.settings.domain.interactor.profile

import java.util.Calendar

interface GetUserTimeInteractor {
    fun getTimeMillis(): Long

    fun getCalendar(): Calendar
}
