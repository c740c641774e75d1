/*
 * Shows a modal bottom sheet where the user picks one or several options of a filter, and hands
 * the picked ids back only when the footer's apply action fires. FilterChoiceListBottomSheet turns
 * data into a state holder via rememberFilterChoiceListState, renders rows and footer through
 * DeliSheetCompose, and routes every UiAction through handleAction to dispatchAction. Row taps
 * toggle the selection in that state and reset clears it. Apply passes the current selection to
 * onApply, then hides the sheet in a coroutine and calls onDismiss once hiding ends.
 */
package ru.belnolor.rents_long.ui.search.filter.choice_list

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.compose.bottom_sheet.DeliSheetCompose
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.list_item.ListItemBlock
import ru.belnolor.design_system.compose.list_item.ListItemComposeStyle
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData
import ru.belnolor.design_system.compose.toggle.ToggleControlData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.ui.search.filter.footer.FilterBottomSheetFooter
import ru.belnolor.rents_long.ui.search.filter.footer.FilterFooterAction
import ru.belnolor.rents_long_api.domain.entity.filter.Filter

@Composable
@Suppress("NAME_SHADOWING")
internal fun FilterChoiceListBottomSheet(
    data: FilterChoiceListUiData,
    onApply: (List<Any>) -> Unit,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height with no
    // half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val listState = rememberFilterChoiceListState(data)
    // Keyed on the title, so the header object is rebuilt only when the title text changes, not on
    // every selection change.
    val headerData = remember(listState.title) { BottomSheetHeaderData(BottomSheetHeaderText.Value(listState.title.toComponentText())) }
    val scope = rememberCoroutineScope()

    // The same lambda is given to the rows and the footer, so every action reaches the same
    // listState.
    val onAction = { uiAction: UiAction ->
        handleAction(listState, onApply, scope, sheetState, onDismiss, uiAction)
    }

    DeliSheetCompose(
        sheetState = sheetState,
        data = headerData,
        modifier = modifier,
        listContent = { addListItems(listState, onAction, this) },
        onDismiss = onDismiss,
        footerContent = {
            FilterBottomSheetFooter(
                resetTitle = stringResource(R.string.filter_footer_button),
                showResetButton = listState.hasSelection(),
                onAction = onAction,
            )
        },
    )
}

private fun handleAction(
    listState: FilterChoiceListState,
    onApply: (List<Any>) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    uiAction: UiAction,
) {
    // dispatchAction calls this lambda only for the apply action, so closing the sheet happens
    // only on apply.
    dispatchAction(listState, uiAction) { selectedItems ->
        applyAndDismiss(onApply, scope, sheetState, onDismiss, selectedItems)
    }
}

private fun applyAndDismiss(
    onApply: (List<Any>) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    selectedItems: List<Any>,
) {
    // onApply runs before the hide animation starts, so the caller gets the selection even if
    // hiding is later cancelled.
    onApply(selectedItems)
    // Dismiss once the hide animation has finished (or was cancelled)
    scope.launch { sheetState.hide() }.invokeOnCompletion { onHideCompleted(onDismiss, it) }
}

/**
 * The completion cause is not inspected, so a normal finish and a cancellation both end in
 * onDismiss.
 */
private fun onHideCompleted(
    onDismiss: () -> Unit,
    it: Throwable?,
) {
    onDismiss()
}

private fun addListItems(
    listState: FilterChoiceListState,
    onAction: (UiAction) -> Unit,
    scope: LazyListScope,
) {
    // The whole list goes into a single lazy item, so all rows are composed together by
    // ListItemBlock rather than one lazy item per row.
    scope.item {
        ListItems(
            list = listState.choices,
            configuration = listState.configuration,
            selectedItems = listState.selectedItems,
            onAction = onAction,
            modifier = Modifier.padding(bottom = 12.dp),
        )
    }
}

@Composable
private fun ListItems(
    list: List<FilterChoiceListUiData.Item>,
    configuration: FilterChoiceListUiData.Configuration,
    selectedItems: List<Any>,
    onAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Created once and shared by every row.
    val itemStyle = remember { ListItemComposeStyle.Main() }
    val listItems =
        remember(list, configuration, selectedItems) {
            list
                .map {
                    // Membership is tested with contains, which uses equals on the ids; with ids 0
                    // and 2 selected in the fuel preview, Бензин and Электро are checked and
                    // Дизель is not.
                    val checked = selectedItems.contains(it.itemId)
                    // MultiSelection gives each row a checkbox and SingleSelection a radio button;
                    // both only display the checked flag, while the selection rules stay in
                    // listState.
                    ListItemComposeUiData(
                        style = itemStyle,
                        leftConfiguration = ListItemComposeUiData.LeftConfiguration(it.title),
                        rightConfiguration =
                            when (configuration) {
                                is FilterChoiceListUiData.Configuration.MultiSelection ->
                                    ListItemComposeUiData.RightConfiguration.Checkbox(
                                        data = ToggleControlData(isChecked = checked),
                                    )

                                is FilterChoiceListUiData.Configuration.SingleSelection ->
                                    ListItemComposeUiData.RightConfiguration.RadioButton(
                                        data = ToggleControlData(isChecked = checked),
                                    )
                            },
                        uiAction = FilterChoiceListAction.Select(it.itemId),
                    )
                }
        }

    // Clicks whose payload is not a UiAction are dropped by the safe cast.
    ListItemBlock(
        list = listItems,
        modifier = modifier.padding(horizontal = 20.dp),
        onItemClick = { (it as? UiAction)?.let(onAction) },
    )
}

/**
 * Apply reports listState.selectedItems through onResult, reset and select change listState in
 * place, and any other action type matches no branch and is ignored.
 */
private fun dispatchAction(
    listState: FilterChoiceListState,
    action: UiAction,
    onResult: (List<Any>) -> Unit,
) {
    when (action) {
        is FilterFooterAction.ApplyFilters -> {
            // Возвращаем результат именно по нажатию на кнопку Apply
            onResult(listState.selectedItems)
        }

        is FilterFooterAction.ResetFilters -> {
            listState.clearSelection()
        }

        is FilterChoiceListAction.Select -> {
            listState.toggleSelection(action.itemId)
        }
    }
}
