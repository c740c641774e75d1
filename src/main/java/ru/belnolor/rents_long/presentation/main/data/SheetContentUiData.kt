/*
 * Bundles what the bottom sheet shows: filter chips, the car list, the expandable FAQ list and
 * whether the chat button is visible.
 */
package ru.belnolor.rents_long.presentation.main.data

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.compose.list_expandable.ExpandableListUiData

@Immutable
internal data class SheetContentUiData(
    val carFilterList: List<CarFilterUiData>,
    val carList: CarsListUiData,
    val faqList: ExpandableListUiData,
    val isChatButtonVisible: Boolean,
)
