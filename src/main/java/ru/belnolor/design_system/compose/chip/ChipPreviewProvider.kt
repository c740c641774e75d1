/*
 * Supplies the sample chips that a Compose preview renders: twelve ChipComposeUiData values, six
 * at Big size and then the same six at Medium. Within each size, Icon, Text and FullContent
 * content each appear twice. One copy is Checked with a Custom style that carries a checked
 * shadow, and the other is Normal with the Main style, which is either passed explicitly or left
 * to the default. Titles and subtitles are numbered 1 to 8 across the Text and FullContent
 * samples, so no two text samples repeat. Every sample uses the same drawable and shadow colour
 * resource and leaves id and uiAction at their defaults.
 */
package ru.belnolor.design_system.compose.chip

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.belnolor.design_system.R
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.shadow.ShadowComposeUiData
import ru.belnolor.design_system.data.ComponentIcon

internal class ChipPreviewProvider : PreviewParameterProvider<ChipComposeUiData> {
    /**
     * A getter rather than a stored property, so each read calls sequenceOf again and builds all
     * twelve objects anew. Checked samples use Custom only to supply checkedShadowData, because
     * Main leaves it null and those previews would otherwise show no shadow.
     */
    override val values: Sequence<ChipComposeUiData>
        get() = sequenceOf(
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Icon(ComponentIcon.Image.Drawable(R.drawable.x)),
                size = ChipComposeSize.Big,
                style = ChipComposeStyle.Custom(checkedShadowData = ShadowComposeUiData(color = R.color.B)),
                componentState = ComponentState.Checked,
            ),
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Icon(ComponentIcon.Image.Drawable(R.drawable.x)),
                size = ChipComposeSize.Big,
                style = ChipComposeStyle.Main,
                componentState = ComponentState.Normal,
            ),
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Text("Title 1", "Subtitle 1"),
                size = ChipComposeSize.Big,
                style = ChipComposeStyle.Custom(checkedShadowData = ShadowComposeUiData(color = R.color.B)),
                componentState = ComponentState.Checked,
            ),
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Text("Title 2", "Subtitle 2"),
                size = ChipComposeSize.Big,
                componentState = ComponentState.Normal,
            ),
            ChipComposeUiData(
                configurationData = ChipConfigurationData.FullContent("Title 3", "Subtitle 3", ComponentIcon.Image.Drawable(R.drawable.x)),
                size = ChipComposeSize.Big,
                style = ChipComposeStyle.Custom(checkedShadowData = ShadowComposeUiData(color = R.color.B)),
                componentState = ComponentState.Checked,
            ),
            ChipComposeUiData(
                configurationData = ChipConfigurationData.FullContent("Title 4", "Subtitle 4", ComponentIcon.Image.Drawable(R.drawable.x)),
                size = ChipComposeSize.Big,
                componentState = ComponentState.Normal,
            ),

            ChipComposeUiData(
                configurationData = ChipConfigurationData.Icon(ComponentIcon.Image.Drawable(R.drawable.x)),
                size = ChipComposeSize.Medium,
                style = ChipComposeStyle.Custom(checkedShadowData = ShadowComposeUiData(color = R.color.B)),
                componentState = ComponentState.Checked,
            ),
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Icon(ComponentIcon.Image.Drawable(R.drawable.x)),
                size = ChipComposeSize.Medium,
                style = ChipComposeStyle.Main,
                componentState = ComponentState.Normal,
            ),
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Text("Title 5", "Subtitle 5"),
                size = ChipComposeSize.Medium,
                style = ChipComposeStyle.Custom(checkedShadowData = ShadowComposeUiData(color = R.color.B)),
                componentState = ComponentState.Checked,
            ),
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Text("Title 6", "Subtitle 6"),
                size = ChipComposeSize.Medium,
                componentState = ComponentState.Normal,
            ),
            ChipComposeUiData(
                configurationData = ChipConfigurationData.FullContent("Title 7", "Subtitle 7", ComponentIcon.Image.Drawable(R.drawable.x)),
                size = ChipComposeSize.Medium,
                style = ChipComposeStyle.Custom(checkedShadowData = ShadowComposeUiData(color = R.color.B)),
                componentState = ComponentState.Checked,
            ),
            ChipComposeUiData(
                configurationData = ChipConfigurationData.FullContent("Title 8", "Subtitle 8", ComponentIcon.Image.Drawable(R.drawable.x)),
                size = ChipComposeSize.Medium,
                componentState = ComponentState.Normal,
            ),
        )
}
