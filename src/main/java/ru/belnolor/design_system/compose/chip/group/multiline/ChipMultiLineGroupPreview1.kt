/*
 * Renders ChipMultiLineGroup once for each of the six lists from ChipGroupPreviewProvider.
 */
package ru.belnolor.design_system.compose.chip.group.multiline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.chip.ChipComposeUiData
import ru.belnolor.design_system.compose.chip.group.ChipGroupPreviewProvider
import ru.belnolor.design_system.compose.theme.AppTheme

@Preview(
    showBackground = true,
)
@PreviewLightDark
@Composable
private fun ChipMultiLineGroupPreview(
    @PreviewParameter(ChipGroupPreviewProvider::class) chips: List<ChipComposeUiData>,
) {
    AppTheme {
        // The full-width Box paints the theme's background color behind the group in every
        // variant. The 20dp horizontal padding narrows the width that FlowRow wraps within.
        Box(
            Modifier
                .fillMaxWidth()
                .background(AppTheme.color.background)
        ) {
            ChipMultiLineGroup(
                chips = chips,
                modifier = Modifier.padding(horizontal = 20.dp)
            )
        }
    }
}
