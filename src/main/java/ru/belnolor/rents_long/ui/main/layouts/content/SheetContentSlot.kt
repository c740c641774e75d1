/*
 * Connects the sheet's filter list to SheetFiltersBlock. It turns the block's CarFilterSelected
 * actions back into the matching CarFilterUiData from that same list before calling onFilterClick.
 */
package ru.belnolor.rents_long.ui.main.layouts.content

import ru.belnolor.rents_long.presentation.main.RentsLongMainScreenUiAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.belnolor.rents_long.presentation.main.data.CarFilterUiData
import ru.belnolor.rents_long.presentation.main.data.SheetContentUiData

internal class SheetContentSlot(
    private val data: SheetContentUiData,
    private val onFilterClick: (CarFilterUiData) -> Unit
) {

    @Composable
    fun LazyItemScope.renderSheetContent() {
        // All resolves to the first All entry, and Filter to the first Segment whose id equals
        // carSegmentId; either throws NoSuchElementException if nothing matches. Any other action
        // gives null and is ignored. With the preview list, Filter with Id(4) picks the "Бизнес"
        // segment.
        SheetFiltersBlock(
            filters = data.carFilterList,
            onAction = { action ->
                // The block reports the tapped chip as a filter selection.
                val filter = when (action) {
                    is RentsLongMainScreenUiAction.CarFilterSelected.All -> data.carFilterList.first { it is CarFilterUiData.All }
                    is RentsLongMainScreenUiAction.CarFilterSelected.Filter -> data.carFilterList.first { it is CarFilterUiData.Segment && it.id == action.carSegmentId }
                    else -> null
                }
                filter?.let(onFilterClick)
            }
        )
    }
}
