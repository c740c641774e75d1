/*
 * Builds the search screen as a column of toolbar, date picker, filter row and results, and
 * overlays a bottom sheet while the caller-owned selector state is non-null. Setting that state
 * shows the sheet that matches its subtype, and each sheet's dismiss callback writes null back to
 * remove it. Every sheet's apply result becomes a SearchScreenUiAction sent through onAction.
 * Choice-list results are first converted by the selector's own dataMapper.
 */
package ru.belnolor.rents_long.ui.search.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.rents_long.presentation.search.SearchCommands
import ru.belnolor.rents_long.presentation.search.SearchScreenUiAction
import ru.belnolor.rents_long.ui.search.content.SearchContent
import ru.belnolor.rents_long.ui.search.filter.SearchFilterBottomSheet
import ru.belnolor.rents_long.ui.search.filter.car_segment.FilterCarSegmentBottomSheet
import ru.belnolor.rents_long.ui.search.filter.choice_list.FilterChoiceListBottomSheet
import ru.belnolor.rents_long.ui.search.filters.SearchFilters
import ru.belnolor.rents_long.ui.search.select_date.SearchSelectDate
import ru.belnolor.rents_long.ui.search.toolbar.SearchToolbar

@Composable
internal fun SearchLayout(
    data: SearchLayoutUiData,
    state: MutableState<SearchCommands.Filter.Selector?>,
    onAction: (SearchScreenUiAction) -> Unit,
) {
    // Remembered so all sections share one padding instance across recompositions; toolbar, date
    // and content get it as modifier padding, while the filters receive the raw values.
    val values = remember { PaddingValues(horizontal = 20.dp) }
    Column(
        modifier = Modifier
            .background(AppTheme.color.colorWhite)
            .padding(top = 44.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The top three sections get zIndex 1f so they draw above the content, which keeps the
        // default zIndex, wherever they overlap.
        SearchToolbar(data.toolbar, onAction, Modifier.padding(values).zIndex(1f))
        SearchSelectDate(data.selectedDate, onAction, Modifier.padding(values).zIndex(1f))
        SearchFilters(data.filters, values, Modifier.zIndex(1f), onAction)
        SearchContent(data.content, onAction, Modifier.padding(values))
    }
    // Placed outside the Column so the sheet takes no space in the vertical layout; onHide clears
    // the state, and the next recomposition then drops the sheet.
    state.value?.let { Selector(it, { state.value = null }, onAction) }
}

@Composable
private fun Selector(
    selector: SearchCommands.Filter.Selector,
    onHide: () -> Unit,
    onAction: (SearchScreenUiAction) -> Unit,
) {
    // Each branch picks a sheet for the selector kind and wires its apply result to a different
    // action type.
    when (selector) {
        is SearchCommands.Filter.Selector.ChoiceList -> {
            FilterChoiceListBottomSheet(
                data = selector.uiData,
                onApply = { dispatchChoiceSelection(it, selector, onAction) },
                onDismiss = onHide,
            )
        }

        is SearchCommands.Filter.Selector.ConfigurationFilter -> {
            SearchFilterBottomSheet(
                state = selector.searchFilterUiData,
                onApply = { onAction(SearchScreenUiAction.Filter.Configuration.Selected(it.segments, it.groups)) },
                onClose = onHide,
            )
        }

        is SearchCommands.Filter.Selector.CarSegment -> {
            FilterCarSegmentBottomSheet(
                carSegments = selector.carSegments,
                onApplyFilters = { onAction(SearchScreenUiAction.Filter.Segment.Selected(it)) },
                onHide = onHide,
            )
        }
    }
}

/**
 * Turns the untyped keys picked in a choice-list sheet into the action for that list's kind.
 * Because the when is an expression, the compiler requires a branch for every ChoiceList subtype.
 */
private fun dispatchChoiceSelection(
    result: List<Any?>,
    selector: SearchCommands.Filter.Selector.ChoiceList,
    onClick: (SearchScreenUiAction) -> Unit,
) {
    val action = when (selector) {
        is SearchCommands.Filter.Selector.ChoiceList.City -> {
            SearchScreenUiAction.City.Selected(selector.dataMapper.mapSelectedKeys(result))
        }

        is SearchCommands.Filter.Selector.ChoiceList.Group -> {
            // Group also forwards its groupId, so the action identifies which filter group the
            // keys belong to.
            SearchScreenUiAction.Filter.Group.Selected(selector.groupId, selector.dataMapper.mapSelectedKeys(result))
        }

        is SearchCommands.Filter.Selector.ChoiceList.Sort -> {
            SearchScreenUiAction.Filter.Sort.Selected(selector.dataMapper.mapSelectedKeys(result))
        }
    }
    onClick(action)
}
