package ru.belnolor.design_system.compose.list_item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.mappers.ComposeColorParams
import ru.belnolor.design_system.compose.mappers.toComposable
import ru.belnolor.design_system.compose.theme.Color
import ru.belnolor.design_system.data.ColorParams

/**
 * Colours of a Compose list item, per state: [Main] on a light background, [Invert] on a dark one.
 * Colours given as [ColorParams] (colour resources or ARGB, as from the server or a screen's mapper)
 * take the place of the style's own: [colorsBackground] of the background, [colorsTitle] of the
 * left title, [colorsText] of the left counter and subtitle, [colorsLeft] of the start icon and
 * [colorsRight] of the end icons.
 */
@Immutable
sealed class ListItemComposeStyle(
    private val background: ComposeColorParams,
    val titleColor: ComposeColorParams,
    val subtitleColor: ComposeColorParams,
    private val icon: ComposeColorParams?,
    val dividerColor: ComposeColorParams?,
    val colorsBackground: ColorParams? = null,
    val colorsTitle: ColorParams? = null,
    val colorsText: ColorParams? = null,
    val colorsLeft: ColorParams? = null,
    val colorsRight: ColorParams? = null,
) {
    val backgroundColor: ComposeColorParams @Composable get() = colorsBackground?.toComposable() ?: background
    val leftTitleColor: ComposeColorParams @Composable get() = colorsTitle?.toComposable() ?: titleColor
    val leftCounterColor: ComposeColorParams @Composable get() = colorsText?.toComposable() ?: subtitleColor
    val leftSubtitleColor: ComposeColorParams @Composable get() = colorsText?.toComposable() ?: subtitleColor
    val leftIconColor: ComposeColorParams? @Composable get() = colorsLeft?.toComposable() ?: icon
    val iconColor: ComposeColorParams? @Composable get() = colorsRight?.toComposable() ?: icon

    class Main(
        backgroundColor: ComposeColorParams = ComposeColorParams(default = Color.white, pressedDefault = Color.offWhite),
        titleColor: ComposeColorParams = ComposeColorParams(default = Color.graphite, disabled = Color.mediumGray),
        iconColor: ComposeColorParams = ComposeColorParams(default = Color.graphite, disabled = Color.mediumGray),
        colors: Array<ColorParams?> = arrayOfNulls(5),
    ) : ListItemComposeStyle(
        background = backgroundColor,
        titleColor = titleColor,
        subtitleColor = ComposeColorParams(default = Color.steelGray, disabled = Color.mediumGray),
        icon = iconColor,
        dividerColor = ComposeColorParams(default = Color.paleGray),
        colorsBackground = colors[0],
        colorsTitle = colors[1],
        colorsText = colors[2],
        colorsLeft = colors[3],
        colorsRight = colors[4],
    ) {
        /**
         * Colours as [ColorParams]: a screen's own (background, title, the text under it, icons) or
         * the server's (title, text, start icon, end icon; these win over the screen's).
         */
        constructor(
            backgroundColor: ColorParams? = null,
            titleColor: ColorParams? = null,
            textColor: ColorParams? = null,
            iconColor: ColorParams? = null,
            colorsTitle: ColorParams? = null,
            colorsText: ColorParams? = null,
            colorsLeft: ColorParams? = null,
            colorsRight: ColorParams? = null,
        ) : this(
            colors = arrayOf(
                backgroundColor, colorsTitle ?: titleColor, colorsText ?: textColor,
                colorsLeft ?: iconColor, colorsRight ?: iconColor,
            ),
        )

        companion object {
            fun defaultPrimaryColors() = ColorParams(Color.graphite.toArgb(), disabled = Color.mediumGray.toArgb())
            fun defaultSecondaryColors() = ColorParams(Color.steelGray.toArgb(), disabled = Color.mediumGray.toArgb())
        }
    }

    class Invert(
        colorsTitle: ColorParams? = null,
        colorsText: ColorParams? = null,
        colorsLeft: ColorParams? = null,
        colorsRight: ColorParams? = null,
    ) : ListItemComposeStyle(
        background = ComposeColorParams(default = Color.graphite, pressedDefault = Color.charcoal),
        titleColor = ComposeColorParams(default = Color.white, disabled = Color.mediumGray),
        subtitleColor = ComposeColorParams(default = Color.lightGray, disabled = Color.mediumGray),
        icon = ComposeColorParams(default = Color.white, disabled = Color.mediumGray),
        dividerColor = ComposeColorParams(default = Color.charcoal),
        colorsTitle = colorsTitle,
        colorsText = colorsText,
        colorsLeft = colorsLeft,
        colorsRight = colorsRight,
    ) {
        companion object {
            fun defaultPrimaryColors() = ColorParams(Color.white.toArgb(), disabled = Color.mediumGray.toArgb())
            fun defaultSecondaryColors() = ColorParams(Color.lightGray.toArgb(), disabled = Color.mediumGray.toArgb())
        }
    }
}

/** Minimum height and vertical padding of a Compose list item. */
@Immutable
sealed class ListItemComposeSize(val height: Dp, val verticalPadding: Dp) {
    data object Big : ListItemComposeSize(height = 64.dp, verticalPadding = 12.dp)
    data object Medium : ListItemComposeSize(height = 56.dp, verticalPadding = 8.dp)
    data object Small : ListItemComposeSize(height = 48.dp, verticalPadding = 4.dp)
}
