/*
 * Renders a design-system chip: a rounded, state-colored row that shows an icon, a title and
 * subtitle, or both, depending on its configuration. The public Chip overloads build the sizing
 * and background modifier through defaultChipModifier and hand it to ChipBackground.
 * ChipBackground wraps the row in a box that may carry a shadow and attaches the click handling.
 * The row's content then branches on the configuration subtype into ChipIconText, ChipText or
 * ChipStartIcon. Background, text colors and icon tint are each resolved from the style against
 * the current ComponentState through toColorState.
 */
package ru.belnolor.design_system.compose.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.getOrDefault
import ru.belnolor.design_system.compose.common.isInteractive
import ru.belnolor.design_system.compose.common.shadow.coloredShadow
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.list_item.toColorState
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toAnnotatedString

@Composable
fun Chip(
    data: ChipComposeUiData,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Unpacks the ui data into the full overload, so both entry points render identically for the
    // same size, style and state.
    Chip(
        configurationData = data.configurationData,
        modifier = modifier,
        size = data.size,
        style = data.style,
        state = data.componentState,
        onClick = onClick,
    )
}

@Composable
fun Chip(
    configurationData: ChipConfigurationData,
    modifier: Modifier = Modifier,
    size: ChipComposeSize = ChipComposeSize.Big,
    style: ChipComposeStyle = ChipComposeStyle.Main,
    state: ComponentState = ComponentState.Normal,
    onClick: (() -> Unit)? = null,
) {
    // The caller's modifier comes first in the chain, so its own size or offset constraints apply
    // outside the chip's clip, background and inner padding.
    val chipModifier = modifier.defaultChipModifier(
        size = size,
        style = style,
        state = state,
    )
    ChipBackground(
        modifier = chipModifier,
        style = style,
        state = state,
        onClick = onClick,
    ) {
        // The Icon branch forces a 24dp slot, while the Text branch passes a bare Modifier and
        // lets the column size itself to its text.
        when (configurationData) {
            is ChipConfigurationData.FullContent -> ChipIconText(configurationData, style, state)
            is ChipConfigurationData.Text -> ChipText(
                modifier = Modifier,
                title = configurationData.title,
                subtitle = configurationData.subtitle,
                style = style,
                state = state,
            )

            is ChipConfigurationData.Icon -> ChipStartIcon(
                modifier = Modifier.size(24.dp),
                image = configurationData.image,
                style = style,
                state = state,
            )
        }
    }
}

@Composable
private fun ChipBackground(
    modifier: Modifier,
    style: ChipComposeStyle,
    state: ComponentState = ComponentState.Normal,
    onClick: (() -> Unit)?,
    content: @Composable RowScope.() -> Unit,
) {
    // Both conditions must hold; with a null onClick or a non-interactive state, clickable is
    // still attached but with enabled = false, so taps are ignored.
    val isClickable = onClick != null && state.isInteractive
    // The shadow is drawn only for the checked state
    val shadowData = style.checkedShadowData?.takeIf { state == ComponentState.Checked }

    // Remembered so the same interaction source survives recompositions; indication = null means
    // the press shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on onClick, so a new lambda is created only when the callback changes; the safe call
    // turns a null callback into a no-op.
    val onClickAction: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    val finalModifier = modifier
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = isClickable,
            onClick = onClickAction,
        )
    // The shadow modifier sits on the outer Box, not on the row modifier that carries the rounded
    // clip; without a shadow the Box only wraps its content.
    Box(
        modifier = shadowData
            ?.run {
                Modifier
                    .coloredShadow(this)
                    .wrapContentSize()
            }
            ?: Modifier.wrapContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = finalModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}

@Composable
private fun ChipIconText(
    content: ChipConfigurationData.FullContent,
    style: ChipComposeStyle,
    state: ComponentState,
) {
    // With an image the text column hugs the icon (Start); without one the text is centered in the
    // chip.
    val horizontalAlignment = when {
        content.image != null -> Alignment.Start
        else -> Alignment.CenterHorizontally
    }
    // The 4dp gap is reserved only when some text follows; an icon-only FullContent keeps its full
    // 24dp.
    val paddingValue = when {
        !content.title.isBlank() || !content.subtitle.isBlank() -> 4.dp
        else -> 0.dp
    }
    // Padding comes after size(24.dp), so with text present the icon draws in a 20dp-wide area
    // inside its 24dp slot.
    ChipStartIcon(
        modifier = Modifier
            .size(24.dp)
            .padding(end = paddingValue),
        image = content.image,
        style = style,
        state = state,
    )

    ChipText(
        modifier = Modifier,
        title = content.title,
        subtitle = content.subtitle,
        style = style,
        state = state,
        horizontalAlignment = horizontalAlignment,
    )
}

@Composable
private fun ChipStartIcon(
    modifier: Modifier,
    image: ComponentIcon.Image?,
    style: ChipComposeStyle,
    state: ComponentState,
) {
    // Emits nothing for a missing or empty image, so a FullContent without an image renders as
    // text alone.
    if (image == null || !image.hasContent()) return
    // When the style defines no start icon color the filter stays null and the icon keeps its own
    // colors.
    val chipColorFilter = style.startIconColor
        ?.let { colorState ->
            colorState.toColorState(state)
        }
        ?.let { stateColor ->
            ColorFilter.tint(stateColor)
        }

    renderComponentIcon(
        image = image,
        contentDescription = null,
        modifier = modifier,
        colorFilter = chipColorFilter,
    )
}

@Composable
private fun ChipText(
    modifier: Modifier,
    title: String = "",
    subtitle: String = "",
    style: ChipComposeStyle,
    state: ComponentState,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment,
    ) {
        // Blank lines are skipped rather than drawn empty; if both strings are blank the column
        // has no children.
        if (title.isNotBlank()) {
            Text(
                text = title.toAnnotatedString(),
                color = style.titleColor.toColorState(state),
                style = AppTheme.typography.titleStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle.toAnnotatedString(),
                color = style.subtitleColor.toColorState(state),
                style = AppTheme.typography.subtitleStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun Modifier.applyDefaultChipModifier(
    size: ChipComposeSize = ChipComposeSize.Big,
    style: ChipComposeStyle = ChipComposeStyle.Main,
    state: ComponentState,
): Modifier {
    // Background color is chosen per state, e.g. Checked versus Normal can give different fills.
    val stateBackground = style.backgroundColor.toColorState(state)
    // Order matters: clip before background makes the fill follow the rounded corners, and padding
    // last keeps the spacing inside the colored area.
    return this
        .wrapContentSize()
        .defaultMinSize(minWidth = size.minWidth)
        .heightIn(max = size.maxHeight)
        .clip(RoundedCornerShape(style.cornerRadius))
        .background(color = stateBackground)
        .padding(
            horizontal = size.horizontalPadding,
            vertical = size.verticalPadding,
        )
}

/**
 * Resolves the chip modifier through getOrDefault around applyDefaultChipModifier with the same
 * size, style and state.
 */
@Composable
private fun Modifier.defaultChipModifier(
    size: ChipComposeSize = ChipComposeSize.Big,
    style: ChipComposeStyle = ChipComposeStyle.Main,
    state: ComponentState,
): Modifier = getOrDefault {
    applyDefaultChipModifier(
        size = size,
        style = style,
        state = state,
    )
}

/** [Chip] for one item of a chip group, clicked through [uiAction]. */
@Composable
fun chip(chipData: ChipComposeUiData, uiAction: (() -> Unit)? = null) = Chip(data = chipData, onClick = uiAction)
