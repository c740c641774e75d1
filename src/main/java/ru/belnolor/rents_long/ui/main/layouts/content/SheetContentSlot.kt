package ru.belnolor.rents_long.ui.main.layouts.content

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
        // Only the filter row is drawn from this data; filter clicks are forwarded unchanged.
        ShowSheetFiltersBlock(
            data = data.carFilterList,
            onFilterClick = onFilterClick
        )
    }
}
