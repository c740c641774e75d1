/*
 * Draws the search screen's date bar: a back icon button, an 8 dp gap, then a date field filling
 * the remaining width. The field shows a placeholder when nothing is selected, or the period above
 * a second line for a Period. It holds no state and only reports SearchScreenUiAction values
 * through onAction.
 */
package ru.belnolor.rents_long.ui.search.select_date

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.buttons.secondaryButtonIcon
import ru.belnolor.design_system.compose.common.clickableWithoutRipple
import ru.belnolor.design_system.compose.icon.IconState
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.presentation.search.SearchScreenUiAction

@Composable
internal fun SearchSelectDate(
    data: SearchSelectedDateUiData,
    onAction: (SearchScreenUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AppTheme.colors
    val shapes = AppTheme.shapes
    val typography = AppTheme.typography
    // The height is fixed and children are centred, so the field column is only as tall as its
    // text and sits mid-band beside the 48 dp button.
    Row(
        modifier = modifier.height(height = 48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        secondaryButtonIcon(
            state = IconState.ArrowLeft,
            modifier = Modifier
                .size(size = 48.dp)
                .clip(shape = shapes.shapeVariant1),
            onClick = { onAction(SearchScreenUiAction.Back) }
        )
        Spacer(modifier = Modifier.width(width = 8.dp))
        // fillMaxWidth gets only the width left after the button and spacer, because the Row
        // measures those earlier children first.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = colors.color10, shape = shapes.shape8)
                .clickableWithoutRipple {
                    onAction(SearchScreenUiAction.OpenCalendar)
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Shared by every Text so each line gets the same 12 dp start inset.
            val textModifier = Modifier.padding(start = 12.dp)
            // The when covers both sealed variants; adding a variant stops this from compiling
            // until it gets a branch.
            when (data) {
                is SearchSelectedDateUiData.NoSelection -> {
                    Text(
                        text = stringResource(id = R.string.x),
                        modifier = textModifier,
                        color = colors.color7,
                        style = typography.body
                    )
                }

                is SearchSelectedDateUiData.Period -> {
                    // The strings are shown as given; no date formatting happens here, so callers
                    // must supply finished text.
                    Text(
                        text = data.formattedPeriod,
                        modifier = textModifier,
                        color = colors.color2,
                        style = typography.headline
                    )
                    Text(
                        text = data.formattedDaysUntil,
                        modifier = textModifier,
                        color = colors.color7,
                        style = typography.body
                    )
                }
            }
        }
    }
}

/**
 * Renders once per value from SearchSelectDatePreviewProvider, with a no-op action handler.
 */
@Preview
@Composable
private fun SelectedDatePreview(
    @PreviewParameter(SearchSelectDatePreviewProvider::class) data: SearchSelectedDateUiData
) {
    SearchSelectDate(
        data = data,
        onAction = {},
        modifier = Modifier
    )
}
