package ru.belnolor.design_system.compose.starts_group

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import ru.belnolor.design_system.components.stars_group.StarsGroupData
import ru.belnolor.design_system.compose.theme.AppTheme

/**
 * Five stars for a mark from one to five: stars up to [StarsGroupData.mark] are drawn in the
 * data's colour, the rest in the divider colour; a tap on a star reports its mark.
 */
@Composable
fun StarsGroup(
    data: StarsGroupData,
    modifier: Modifier = Modifier,
    onClick: (StarsGroupData.Mark) -> Unit,
) {
    val selected = data.mark?.value ?: 0
    val color = colorResource(if (data.enabled) data.starsColors.defaultColor else data.starsColors.disabled)
    Stars(modifier, data.enabled, onClick) { value -> if (value <= selected) color else AppTheme.color.divider }
}

/** Five stars all drawn in [color]. */
@Composable
fun StarsGroup(
    color: Color,
    enabled: Boolean,
    onClick: (StarsGroupData.Mark) -> Unit,
    modifier: Modifier = Modifier,
) = Stars(modifier, enabled, onClick) { color }

@Composable
private fun Stars(
    modifier: Modifier,
    enabled: Boolean,
    onClick: (StarsGroupData.Mark) -> Unit,
    colorOf: @Composable (Int) -> Color,
) {
    Row(modifier = modifier) {
        StarsGroupData.Mark.entries.filter { it.value > 0 }.forEach { mark ->
            Text(
                text = "★",
                fontSize = 32.sp,
                color = colorOf(mark.value),
                modifier = Modifier.clickable(enabled = enabled) { onClick(mark) },
            )
        }
    }
}
