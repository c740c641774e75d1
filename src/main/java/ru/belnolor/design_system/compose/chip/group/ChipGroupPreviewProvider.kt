/*
 * Supplies Compose previews with six chip lists. For each of the Big and Medium sizes there is one
 * list of icon-only chips, one of text chips and one of chips with title, subtitle and image. Each
 * list comes from one of three extension builders on ChipComposeSize, and the builder passes its
 * receiver through as each chip's size. Every list holds 20 chips, and only the first is Checked,
 * so a preview shows the selected state beside normal ones.
 */
package ru.belnolor.design_system.compose.chip.group

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.util.UUID
import kotlin.random.Random
import ru.belnolor.design_system.R
import ru.belnolor.design_system.compose.chip.ChipComposeSize
import ru.belnolor.design_system.compose.chip.ChipComposeUiData
import ru.belnolor.design_system.compose.chip.ChipConfigurationData
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.data.ComponentIcon

internal class ChipGroupPreviewProvider : PreviewParameterProvider<List<ChipComposeUiData>> {
    /**
     * This order sets the order of the preview variants: the three Big lists come before the three
     * Medium lists.
     */
    override val values = sequenceOf(
        ChipComposeSize.Big.buildIconChips(),
        ChipComposeSize.Big.buildTextChips(),
        ChipComposeSize.Big.buildFullContentChips(),
        ChipComposeSize.Medium.buildIconChips(),
        ChipComposeSize.Medium.buildTextChips(),
        ChipComposeSize.Medium.buildFullContentChips(),
    )

    private fun ChipComposeSize.buildFullContentChips(): List<ChipComposeUiData> {
        // Titles are drawn at random on every build, so chip widths change from one preview render
        // to the next.
        return List(20) { index ->
            // Random-length suffix so chips get different widths
            val title = UUID.randomUUID().toString().substring(0, (0..index).random(Random))
            ChipComposeUiData(
                configurationData = ChipConfigurationData.FullContent(
                    title = "Title $title",
                    subtitle = "Subtitle $title",
                    image = ComponentIcon.Image.Drawable(R.drawable.x),
                ),
                size = this,
                componentState = if (index == 0) ComponentState.Checked else ComponentState.Normal,
            )
        }
    }

    private fun ChipComposeSize.buildIconChips(): List<ChipComposeUiData> {
        // All icon chips share one drawable, so the items differ only in their state.
        return List(20) { index ->
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Icon(
                    image = ComponentIcon.Image.Drawable(R.drawable.x),
                ),
                size = this,
                componentState = if (index == 0) ComponentState.Checked else ComponentState.Normal,
            )
        }
    }

    private fun ChipComposeSize.buildTextChips(): List<ChipComposeUiData> {
        return List(20) { index ->
            val title = UUID.randomUUID().toString().substring(0, (0..index).random(Random))
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Text(
                    title = "Title $title",
                    subtitle = "Subtitle $title",
                ),
                size = this,
                componentState = if (index == 0) ComponentState.Checked else ComponentState.Normal,
            )
        }
    }
}
