/*
 * Supplies two preview states, one empty and one with a sample period, so the preview renders each
 * branch of SearchSelectDate.
 */
package ru.belnolor.rents_long.ui.search.select_date

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class SearchSelectDatePreviewProvider : PreviewParameterProvider<SearchSelectedDateUiData> {
    override val values: Sequence<SearchSelectedDateUiData> = sequenceOf(
        SearchSelectedDateUiData.NoSelection,
        SearchSelectedDateUiData.Period(
            formattedPeriod = "10 фев, 10:00 — 16 фев, 10:00",
            formattedDaysUntil = "6 дней"
        )
    )
}
