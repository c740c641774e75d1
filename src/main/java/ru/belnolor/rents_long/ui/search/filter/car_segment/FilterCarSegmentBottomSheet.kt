/*
 * Shows a bottom sheet for choosing car segments. It keeps a local selection, seeded once from
 * carSegments, and updates it from grid clicks and footer actions through a single action handler.
 * Reset clears the selection. Apply passes the selected ids to onApplyFilters, then hides the
 * sheet and calls onHide once the hide coroutine completes.
 */
package ru.belnolor.rents_long.ui.search.filter.car_segment

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.compose.bottom_sheet.DeliSheetCompose
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.ui.search.filter.FilterCarSegmentUiData
import ru.belnolor.rents_long.ui.search.filter.footer.FilterBottomSheetFooter
import ru.belnolor.rents_long.ui.search.filter.footer.FilterFooterAction
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FilterCarSegmentBottomSheet(
    carSegments: List<FilterCarSegmentUiData>,
    onApplyFilters: (List<CarSegment.Id>) -> Unit,
    modifier: Modifier = Modifier,
    onHide: () -> Unit = {},
) {
    // Skipping the partially expanded state makes the sheet open fully, and hide() goes straight
    // to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The state is remembered without keys, so a later, different carSegments list does not
    // replace the user's in-progress selection.
    val state = rememberFilterCarSegmentState(carSegments)

    // stringResource is composable and cannot run inside remember's lambda, so it is read here.
    // The header is then built from it only on first composition.
    val title = stringResource(R.string.e)
    val defaultHeader =
        remember {
            BottomSheetHeaderData(
                title = BottomSheetHeaderText.Value(
                    text = title.toComponentText()
                )
            )
        }
    val scope = rememberCoroutineScope()

    // All grid and footer actions go through this one dispatcher. Because the when has no else
    // branch, any other UiAction type is silently ignored.
    fun handleAction(action: UiAction) {
        when (action) {
            is FilterFooterAction.ApplyFilters -> {
                // Applying happens before the hide starts, using the selection as it is at that
                // moment.
                onApplyFilters(state.selectedIds)
                // Notify about hiding once the sheet hide animation has finished
                scope.launch { sheetState.hide() }.invokeOnCompletion { onHide() }
            }

            is FilterFooterAction.ResetFilters -> state.resetSelection()
            is FilterCarSegmentAction.SelectSegment -> state.toggleSegment(action.id)
        }
    }

    // onDismiss reuses onHide, so closing the sheet any way other than Apply reports the hide
    // without calling onApplyFilters.
    DeliSheetCompose(
        sheetState = sheetState,
        data = defaultHeader,
        modifier = modifier,
        onDismiss = onHide,
        listContent = {
            item {
                // Wrapping clicks in SelectSegment sends them through the same dispatcher as
                // footer actions, so toggling stays in one place.
                CarSegmentsGrid(
                    modifier = Modifier.padding(bottom = 12.dp),
                    segments = state.segments,
                    onSegmentClick = {
                        handleAction(FilterCarSegmentAction.SelectSegment(it))
                    }
                )
            }
        },
        footerContent = {
            FilterBottomSheetFooter(
                resetTitle = stringResource(R.string.g),
                showResetButton = state.hasSelectedSegments(),
                onAction = ::handleAction
            )
        }
    )
}
