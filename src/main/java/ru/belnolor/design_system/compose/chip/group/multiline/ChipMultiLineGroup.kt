/*
 * Lays out chips in rows that wrap onto a new line when the width runs out, with 8dp between chips
 * and between rows. Each chip gets its own click callback, built from its uiAction and the
 * group-wide onAction, which does nothing by default.
 */
package ru.belnolor.design_system.compose.chip.group.multiline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.chip.Chip
import ru.belnolor.design_system.compose.chip.ChipComposeUiData
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.common.asCallback

@Composable
fun ChipMultiLineGroup(
    chips: List<ChipComposeUiData>,
    modifier: Modifier = Modifier,
    onAction: (action: UiAction) -> Unit = {},
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Chips are placed in list order, and each row fills before the next one starts.
        chips.forEach {
            Chip(
                data = it,
                onClick = it.uiAction.asCallback(onAction),
            )
        }
    }
}
