/*
 * Holds a fixed chip list and shows it, for previews, as a ChipScrollableGroup centered in a Box.
 */
package ru.belnolor.design_system.compose.chip.group.scrollable

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.belnolor.design_system.compose.chip.ChipComposeUiData

internal class ChipScrollableGroupPreviewContent(
    private val items: List<ChipComposeUiData>
) {
    @Composable
    fun PreviewContent() {
        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            // Only defaults are used here, so snapToCenter is off and clicks are ignored.
            ChipScrollableGroup(items)
        }
    }
}
