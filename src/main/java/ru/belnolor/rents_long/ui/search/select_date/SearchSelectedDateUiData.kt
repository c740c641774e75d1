/*
 * Models the date field's content: either nothing selected, or a period carrying two pre-formatted
 * display strings.
 */
package ru.belnolor.rents_long.ui.search.select_date

import androidx.compose.runtime.Immutable

@Immutable
sealed interface SearchSelectedDateUiData {
    data object NoSelection : SearchSelectedDateUiData
    data class Period(
        val formattedPeriod: String,
        val formattedDaysUntil: String
    ) : SearchSelectedDateUiData
}
