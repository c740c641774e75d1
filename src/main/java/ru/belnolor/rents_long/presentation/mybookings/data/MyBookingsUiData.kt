/*
 * Holds the immutable UI state of the bookings list: data for the header tabs, plus a content
 * state that is loading, loaded or failed. Loaded content keeps future and previous rides in
 * separate lists. Each ride list can mix year header rows and ride rows, so the rows are rendered
 * in list order.
 */
package ru.belnolor.rents_long.presentation.mybookings.data

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.components.page_header_tabs.PageHeaderTabsData
import ru.belnolor.rents_long.ui.common.LabelUiData

@Immutable
internal data class MyBookingsUiData(
    val pageHeaderTabsData: PageHeaderTabsData,
    val contentData: Data,
) {
    @Immutable
    internal sealed interface Data {
        data object Loading : Data

        /**
         * There is one list for future rides and one for previous rides, like the two entries of
         * MyBookingsTypes. Either list may be empty.
         */
        data class Content(
            val futureRidesUiData: List<RideItem>,
            val previousRidesUiData: List<RideItem>,
        ) : Data

        data object Error : Data
    }

    @Immutable
    internal sealed interface RideItem {
        /**
         * previousYear is a ready-to-show string, not a number, so it is formatted before it gets
         * here.
         */
        data class PreviousYearHeader(val previousYear: String) : RideItem

        /**
         * Dates and the label arrive already prepared for display. rideId is the only raw
         * identifier in this row.
         */
        data class Item(
            val rideId: Long,
            val carName: String,
            val carImageUrl: String,
            val rentDates: String,
            val labelItem: LabelUiData,
        ) : RideItem
    }
}
