/*
 * Shows a list of chip data as a horizontally scrolling lazy row whose flings snap items to the
 * start edge. ChipScrollableGroup owns one LazyListState and shares it with the snap fling
 * behavior. When snapToCenter is true, it also shares that state with setCheckedScrollableEffect,
 * which scrolls the first checked chip into view whenever its index changes. chipItems turns each
 * ChipComposeUiData into one lazy item wired to the caller's onItemClick.
 */
package ru.belnolor.design_system.compose.chip.group.scrollable

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.chip.ChipComposeUiData
import ru.belnolor.design_system.compose.chip.chip
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.common.asCallback

@Composable
fun ChipScrollableGroup(
    items: List<ChipComposeUiData>,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(8.dp),
    horizontal: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    snapToCenter: Boolean = false,
    onItemClick: (UiAction) -> Unit = {},
) {
    // The row, the snapping and the checked-chip effect must all read and move this one scroll
    // position.
    val listState = rememberLazyListState()

    if (snapToCenter) {
        setCheckedScrollableEffect(listState, items, values)
    }

    // This snaps with SnapPosition.Start whatever snapToCenter is, because the flag only turns on
    // the checked-chip effect.
    val snapBehavior = rememberSnapFlingBehavior(
        lazyListState = listState,
        snapPosition = SnapPosition.Start,
    )

    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = values,
        horizontalArrangement = horizontal,
        flingBehavior = snapBehavior,
        content = {
            chipItems(items, onItemClick)
        }
    )
}

private fun LazyListScope.chipItems(
    items: List<ChipComposeUiData>,
    onItemClick: (UiAction) -> Unit
) {
    // There is one item per chip, in list order and without keys, so item indexes match the list
    // indexes that setCheckedScrollableEffect uses.
    items.forEach { chipData ->
        item {
            chip(
                chipData = chipData,
                uiAction = chipData.uiAction.asCallback(onItemClick),
            )
        }
    }
}

@Composable
private fun setCheckedScrollableEffect(
    listState: LazyListState,
    items: List<ChipComposeUiData>,
    values: PaddingValues
) {
    val density = LocalDensity.current
    // The start padding is turned into pixels once for each distinct PaddingValues and is always
    // measured as left-to-right.
    val paddingStartPx = remember(values) {
        with(density) { values.calculateStartPadding(LayoutDirection.Ltr).roundToPx() }
    }

    // This is -1 when no chip is Checked, and if several chips are checked only the first counts.
    val checkedIndex = items.indexOfFirst { it.componentState == ComponentState.Checked }
    // The effect reruns only when the checked index changes, and it reads the layout just once at
    // that moment.
    LaunchedEffect(checkedIndex) {
        if (checkedIndex != -1) {
            val layoutInfo = listState.layoutInfo
            val visibleItems = layoutInfo.visibleItemsInfo

            val isItemVisible = visibleItems.find { it.index == checkedIndex }

            if (isItemVisible != null) {
                val viewportStart = layoutInfo.viewportStartOffset
                val viewportEnd = layoutInfo.viewportEndOffset
                val itemStart = isItemVisible.offset
                val itemEnd = itemStart + isItemVisible.size
                // Если элемент частично за кадром — двигаем к нужному краю
                if (itemStart < viewportStart) {
                    // This jumps without animation and puts the chip at the start of the list.
                    listState.scrollToItem(checkedIndex, 0)
                } else if (itemEnd > viewportEnd) {
                    // With a 400 px viewport end, a 100 px chip and 8 px start padding, the offset
                    // is -(400-100-8) = -292, which places the chip further along so it lands near
                    // the trailing edge.
                    listState.animateScrollToItem(
                        checkedIndex, -(viewportEnd - isItemVisible.size - paddingStartPx)
                    )
                }
            }
            // Если элемент не среди видимых — ничего не делаем
        }
    }
}
