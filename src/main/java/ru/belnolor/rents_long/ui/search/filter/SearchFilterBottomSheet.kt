/*
 * Shows a modal bottom sheet of search filters: a car segment grid, then one chip group per filter
 * group, with a footer to apply or reset. A remembered filter state is built from the incoming
 * data, and every click from chips, reset links and the footer goes as a UiAction through one
 * callback that changes that state. Only applying builds a result: it goes to onApply, then the
 * sheet hides and onClose runs once hiding ends. Lambdas are remembered so recompositions reuse
 * them while their inputs stay equal.
 */
package ru.belnolor.rents_long.ui.search.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.compose.bottom_sheet.DeliSheetCompose
import ru.belnolor.design_system.compose.chip.ChipComposeSize
import ru.belnolor.design_system.compose.chip.ChipComposeUiData
import ru.belnolor.design_system.compose.chip.ChipConfigurationData
import ru.belnolor.design_system.compose.chip.group.multiline.ChipMultiLineGroup
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.ui.search.filter.car_segment.CarSegmentsGrid
import ru.belnolor.rents_long.ui.search.filter.footer.FilterBottomSheetFooter
import ru.belnolor.rents_long.ui.search.filter.footer.FilterFooterAction
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long.ui.search.filter.FilterCarSegmentUiData

@Composable
internal fun SearchFilterBottomSheet(
    state: SearchFilterUiData,
    onApply: (SearchFilterResult) -> Unit,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // All actions below read and change this one state object.
    val filterState = rememberSearchFilterState(state)
    val title = stringResource(id = R.string.search_filter_title)
    // This remember has no keys, so the header keeps the title text read on first composition.
    val headerData = remember {
        BottomSheetHeaderData(
            title = BottomSheetHeaderText.Value(title.toComponentText())
        )
    }

    val scope = rememberCoroutineScope()
    // Keyed on every captured value, so the lambda is rebuilt when any of them changes instead of
    // calling an old callback or scope.
    val onAction = remember(onApply, filterState, scope, sheetState, onClose) {
        { action: UiAction ->
            handleAction(
                state = filterState,
                onApply = onApply,
                scope = scope,
                sheetState = sheetState,
                onClose = onClose,
                action = action,
            )
        }
    }

    // Runs as the sheet's list builder; rebuilt only when the filter state or the action callback
    // changes.
    val content = remember(filterState, onAction) {
        { scope: LazyListScope ->
            addFilterContent(filterState, onAction, scope)
        }
    }

    DeliSheetCompose(
        sheetState = sheetState,
        data = headerData,
        modifier = modifier,
        onDismiss = onClose,
        listContent = content,
        footerContent = {
            FilterBottomSheetFooter(
                resetTitle = stringResource(R.string.search_filter_footer_action),
                showResetButton = filterState.hasAnySelection(),
                onAction = onAction,
            )
        }
    )
}

/**
 * Binds the sheet's scope, sheet state and callbacks, then hands applyResult to dispatchAction as
 * the handler for the one action that yields a result.
 */
private fun handleAction(
    state: SearchFilterState,
    onApply: (SearchFilterResult) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onClose: () -> Unit,
    action: UiAction,
) = dispatchAction(state, action) { result ->
    applyResult(onApply, scope, sheetState, onClose, result)
}

/** Routes a sheet action to the filter state; only applying the filters produces a result. */
private fun dispatchAction(
    state: SearchFilterState,
    action: UiAction,
    onResult: (SearchFilterResult) -> Unit,
) {
    // Used as a statement with no else branch, so any UiAction type not listed here does nothing.
    when (action) {
        is FilterFooterAction.ApplyFilters -> onResult(state.buildResult())
        is FilterFooterAction.ResetFilters -> state.resetAll()
        is SearchFilterAction.Reset.CarSegments -> state.resetSegments()
        is SearchFilterAction.Reset.Group -> state.resetGroup(action.id)
        is SearchFilterAction.Select.Segment -> state.selectSegment(action.id)
        is SearchFilterAction.Select.FilterItem -> state.selectItem(action.groupId, action.itemId)
    }
}

private fun applyResult(
    onApply: (SearchFilterResult) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onClose: () -> Unit,
    result: SearchFilterResult,
) {
    // The caller gets the result first, before the hide animation starts.
    onApply(result)
    // hide() suspends, so it runs in the composition's scope. invokeOnCompletion fires on any
    // completion, including cancellation, so onClose still runs if hiding is interrupted.
    scope
        .launch { sheetState.hide() }
        .invokeOnCompletion { onClose() }
}

private fun addFilterContent(
    state: SearchFilterState,
    onAction: (UiAction) -> Unit,
    scope: LazyListScope,
) {
    // The segment block is always the first list item, whatever the groups hold.
    scope.item {
        CarSegmentsBlock(
            hasSelected = state.hasSelectedSegments(),
            segments = state.segments,
            onAction = onAction,
        )
    }

    // One lazy item per group, in the order of state.groups. An empty list leaves only the segment
    // block.
    state.groups.forEach { groupState ->
        scope.item {
            FilterGroupBlock(groupState, onAction)
        }
    }
}

@Composable
private fun CarSegmentsBlock(
    hasSelected: Boolean,
    segments: List<FilterCarSegmentUiData>,
    onAction: (UiAction) -> Unit,
) {
    val sectionTitle = stringResource(id = R.string.search_filter_title)
    // This link clears only the segment selection; filter groups keep theirs.
    val onResetClick = remember(onAction) { { onAction(SearchFilterAction.Reset.CarSegments) } }
    FilterGroupTitle(
        title = sectionTitle,
        showReset = hasSelected,
        onResetClick = onResetClick,
    )
    val onSegmentClick = remember(onAction) {
        { id: CarSegment.Id -> onAction(SearchFilterAction.Select.Segment(id)) }
    }
    CarSegmentsGrid(
        segments = segments,
        onSegmentClick = onSegmentClick,
        modifier = Modifier.padding(bottom = 12.dp),
    )
}

@Composable
private fun FilterGroupBlock(
    group: FilterGroupUiData,
    onAction: (UiAction) -> Unit,
) {
    val headerTitle = group.title
    val items = group.items
    // Recomputed only when the items list changes, and drives whether this group shows its reset
    // link.
    val hasSelectedItems = remember(items) { items.any { it.isSelected } }

    // Each chip carries its own Select.FilterItem action with both the group id and the item id.
    // Selected items are drawn as Checked, all others as Normal.
    val chips = remember(items) {
        items.map { item ->
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Text(item.title),
                size = ChipComposeSize.Medium,
                componentState = if (item.isSelected) ComponentState.Checked else ComponentState.Normal,
                uiAction = SearchFilterAction.Select.FilterItem(group.id, item.id),
            )
        }
    }

    // Keyed on group as well, so the reset action always names the current group's id.
    val onResetClick = remember(onAction, group) { { onAction(SearchFilterAction.Reset.Group(group.id)) } }
    FilterGroupTitle(
        title = headerTitle,
        showReset = hasSelectedItems,
        onResetClick = onResetClick,
    )
    // The 20dp side padding lines the chips up with the title text above.
    ChipMultiLineGroup(
        chips = chips,
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
        onAction = onAction
    )
}

@Composable
private fun FilterGroupTitle(
    title: String,
    showReset: Boolean,
    onResetClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 48dp height keeps titles with and without the reset link the same size.
        Row(
            modifier = Modifier
                .height(48.dp)
                .padding(end = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the free width, which pushes the reset link to the
            // end of the row.
            Text(
                text = title,
                style = AppTheme.typography.headline,
                color = AppTheme.color.textPrimary,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .weight(1f)
            )
            // The reset link shows only while something in this section is selected.
            if (showReset) {
                // clickable comes before padding, so the padded area is also part of the touch
                // target.
                Text(
                    text = stringResource(R.string.search_filter_reset),
                    style = AppTheme.typography.button,
                    color = AppTheme.color.accent,
                    modifier = Modifier
                        .clickable(onClick = { onResetClick() })
                        .padding(horizontal = 20.dp, vertical = 16.dp)
                )
            }
        }
    }
}
