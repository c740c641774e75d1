/*
 * Lays out the filter's car-segment tiles in a two-column lazy grid whose height is fixed ahead of
 * time from the item count. The composable computes that height and configures the grid. It hands
 * item emission to a private LazyGridScope extension, which renders one CarSegmentTile per list
 * entry. Clicks are not handled here: each tile receives the caller's onSegmentClick, which is
 * given a segment id.
 */
package ru.belnolor.rents_long.ui.search.filter.car_segment

import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.belnolor.rents_long.ui.search.car_segment.CarSegmentTile
import ru.belnolor.rents_long.ui.search.filter.FilterCarSegmentUiData

@Composable
internal fun CarSegmentsGrid(
    segments: List<FilterCarSegmentUiData>,
    onSegmentClick: (CarSegment.Id) -> Unit,
    modifier: Modifier = Modifier,
) {
    val state = rememberLazyGridState()

    // Fixed grid height derived from the number of two-column rows
    val height: Dp = remember(segments.size) { ((segments.size + 1) / 2).let { rows -> 85.dp * rows + 8.dp * (rows - 1) } }

    // With no vertical content padding, the computed height covers exactly the rows plus the 8dp
    // gaps; for 5 segments, rows = 3, so 85*3 + 8*2 = 271dp.
    LazyVerticalGrid(
        modifier = modifier.height(height),
        state = state,
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(horizontal = 20.dp),
        reverseLayout = false,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        carSegmentItems(segments, onSegmentClick)
    }
}

/**
 * Items are addressed by index with no keys, and every item shares the same content type.
 */
private fun LazyGridScope.carSegmentItems(
    segments: List<FilterCarSegmentUiData>,
    onSegmentClick: (CarSegment.Id) -> Unit,
) = items(
    count = segments.size,
    contentType = { null },
) { index: Int ->
    val data = segments[index]
    CarSegmentTile(data, onSegmentClick)
}
