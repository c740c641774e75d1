package ru.belnolor.design_system.compose.list_item

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.mappers.ComposeColorParams
import ru.belnolor.design_system.compose.theme.Color

/**
 * Colours of a Compose list item, per state: [Main] on a light background, [Invert] on a dark one.
 */
@Immutable
sealed class ListItemComposeStyle(
    val backgroundColor: ComposeColorParams,
    val titleColor: ComposeColorParams,
    val subtitleColor: ComposeColorParams,
    val iconColor: ComposeColorParams?,
    val dividerColor: ComposeColorParams?,
) {
    val leftTitleColor: ComposeColorParams get() = titleColor
    val leftCounterColor: ComposeColorParams get() = subtitleColor
    val leftSubtitleColor: ComposeColorParams get() = subtitleColor
    val leftIconColor: ComposeColorParams? get() = iconColor

    class Main(
        backgroundColor: ComposeColorParams = ComposeColorParams(default = Color.white, pressedDefault = Color.offWhite),
        titleColor: ComposeColorParams = defaultPrimaryColors(),
        iconColor: ComposeColorParams = ComposeColorParams(default = Color.graphite, disabled = Color.mediumGray),
    ) : ListItemComposeStyle(
        backgroundColor = backgroundColor,
        titleColor = titleColor,
        subtitleColor = defaultSecondaryColors(),
        iconColor = iconColor,
        dividerColor = ComposeColorParams(default = Color.paleGray),
    ) {
        companion object {
            fun defaultPrimaryColors() = ComposeColorParams(default = Color.graphite, disabled = Color.mediumGray)
            fun defaultSecondaryColors() = ComposeColorParams(default = Color.steelGray, disabled = Color.mediumGray)
        }
    }

    data object Invert : ListItemComposeStyle(
        backgroundColor = ComposeColorParams(default = Color.graphite, pressedDefault = Color.charcoal),
        titleColor = ComposeColorParams(default = Color.white, disabled = Color.mediumGray),
        subtitleColor = ComposeColorParams(default = Color.lightGray, disabled = Color.mediumGray),
        iconColor = ComposeColorParams(default = Color.white, disabled = Color.mediumGray),
        dividerColor = ComposeColorParams(default = Color.charcoal),
    ) {
        fun defaultPrimaryColors() = ComposeColorParams(default = Color.white, disabled = Color.mediumGray)
        fun defaultSecondaryColors() = ComposeColorParams(default = Color.lightGray, disabled = Color.mediumGray)
    }
}

/** Minimum height and vertical padding of a Compose list item. */
@Immutable
sealed class ListItemComposeSize(val height: Dp, val verticalPadding: Dp) {
    data object Big : ListItemComposeSize(height = 64.dp, verticalPadding = 12.dp)
    data object Medium : ListItemComposeSize(height = 56.dp, verticalPadding = 8.dp)
    data object Small : ListItemComposeSize(height = 48.dp, verticalPadding = 4.dp)
}
