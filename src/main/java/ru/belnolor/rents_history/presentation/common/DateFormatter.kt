/*
 * Turns dates into strings with three SimpleDateFormat patterns. Each formatter is built lazily on
 * first use with the locale LanguageProvider returns at that moment, and is then reused. A later
 * locale change therefore does not reach a formatter that already exists. For the fifth day of a
 * month, "dd MMMM" gives a two-digit "05" and "d MMMM" gives "5".
 */
package ru.belnolor.rents_history.presentation.common

import java.text.SimpleDateFormat
import java.util.Date
import ru.belnolor.language.domain.interactor.LanguageProvider

class DateFormatter(private val languageProvider: LanguageProvider) {

    private val dayMonthFormatter by lazy { createDayMonthFormat() }
    private val shortDayMonthFormatter by lazy { createShortDayMonthFormat() }
    private val isoDateFormatter by lazy { createIsoDateFormat() }

    fun formatDayMonth(date: Date): String {
        return dayMonthFormatter.format(date)
    }

    /**
     * Format.format accepts a Number and reads it as epoch milliseconds, so a Long timestamp needs
     * no conversion to Date.
     */
    fun formatShortDayMonth(date: Long): String {
        return shortDayMonthFormatter.format(date)
    }

    fun formatShortDayMonth(date: Date): String {
        return shortDayMonthFormatter.format(date)
    }

    fun formatIsoDate(date: Date): String {
        return isoDateFormatter.format(date)
    }

    companion object {

        /**
         * Declared as extensions on DateFormatter so that companion functions can reach the
         * instance's languageProvider.
         */
        private fun DateFormatter.createDayMonthFormat() =
            SimpleDateFormat("dd MMMM", languageProvider.getLocale())

        private fun DateFormatter.createIsoDateFormat() =
            SimpleDateFormat("yyyy-MM-dd", languageProvider.getLocale())

        private fun DateFormatter.createShortDayMonthFormat() =
            SimpleDateFormat("d MMMM", languageProvider.getLocale())
    }
}
