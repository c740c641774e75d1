/*
 * Renders a design-system button as a centred row with an optional left slot (loader, tinted icon
 * or Lottie animation), a title/subtitle column and a right slot (badge or counter text). Callers
 * pass either a ButtonComposeUiData bundle, which is unpacked into the parameter overload, or the
 * parameters directly. ButtonComposeSize sets width, height, corner radius and horizontal padding.
 * ButtonComposeStyle supplies the colours, text styles and loader animation, and each colour is
 * resolved against the ComponentState. In the Loading state the left slot shows the loader, and
 * the text and right slot are hidden.
 */
package ru.belnolor.design_system.compose.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.badge_notification.BadgeNotificationCompose
import ru.belnolor.design_system.compose.buttons.size.ButtonComposeSize
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeBackgroundStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeContentStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeLoaderStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeTextStyle
import ru.belnolor.design_system.compose.buttons.styles.toStyleCompose
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeTextTypes
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.isClickable
import ru.belnolor.design_system.compose.common.nullIfDisabled
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.image.renderLottieAnimation
import ru.belnolor.design_system.compose.list_item.toComposeColorState
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.componentText
import ru.belnolor.design_system.extensions.toAnnotatedString

/**
 * Stacks the title above the subtitle, both centred horizontally; a blank subtitle or title is
 * skipped by FormattedButtonText, so a title-only button takes a single line.
 */
@Composable
private fun TextConfigurationButton(
    configuration: ButtonComposeUiData.TextConfiguration,
    contentStyle: ButtonComposeContentStyle,
    textStyle: ButtonComposeTextStyle,
    state: ComponentState,
    modifier: Modifier = Modifier,
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        FormattedButtonText(
            text = configuration.title,
            style = textStyle.toStyleCompose(ButtonComposeTextTypes.Title),
            contentStyle.titleColor.toComposeColorState(state),
        )

        FormattedButtonText(
            text = configuration.subtitle,
            style = textStyle.toStyleCompose(ButtonComposeTextTypes.Subtitle),
            contentStyle.subtitleColor.toComposeColorState(state),
        )
    }
}

/**
 * Convenience overload that lets callers outside this file give their own composable the button's
 * size, shape and background straight from a ButtonComposeUiData.
 */
@Composable
fun Modifier.applyDefaultButtonModifier(
    data: ButtonComposeUiData,
): Modifier = applyDefaultButtonModifier(
    data.size,
    data.style.backgroundStyle,
    data.state,
)

/**
 * Order matters: clip comes before background so the fill gets the rounded corners, and padding
 * comes after background so the horizontal inset sits inside the coloured area rather than outside
 * it.
 */
@Composable
fun Modifier.applyDefaultButtonModifier(
    size: ButtonComposeSize,
    style: ButtonComposeBackgroundStyle,
    state: ComponentState,
): Modifier = this
    .sizeModifier(size)
    .height(size.height)
    .clip(RoundedCornerShape(size.backgroundCornerRadius))
    .background(style.backgroundColor.toComposeColorState(state))
    .padding(horizontal = size.horizontalPadding)

/**
 * Branches are checked top to bottom, so an explicit width beats every size type. For example, a
 * Small size with height 40.dp and no width becomes a 40 by 40 square, while a Medium without
 * maxWidth falls through to wrapContentWidth.
 */
private fun Modifier.sizeModifier(size: ButtonComposeSize) = when {
    size.width != Dp.Unspecified -> width(size.width)
    size is ButtonComposeSize.Big -> fillMaxWidth()
    size is ButtonComposeSize.Medium && size.maxWidth != Dp.Unspecified -> widthIn(max = size.maxWidth)
    size is ButtonComposeSize.Small -> width(size.height)
    else -> wrapContentWidth()
}

/**
 * The default styling is built inside nullIfDisabled with the caller's modifier as receiver.
 */
@Composable
private fun Modifier.defaultButtonModifier(
    size: ButtonComposeSize,
    style: ButtonComposeBackgroundStyle,
    state: ComponentState,
): Modifier = nullIfDisabled {
    applyDefaultButtonModifier(size, style, state)
}

/**
 * Plays a left-slot Lottie animation; the only difference from ButtonLoader is that the source
 * comes from the configuration instead of the loader style.
 */
@Composable
private fun ButtonAnimation(
    animation: ComponentIcon.Animation,
    modifier: Modifier = Modifier,
) {
    renderLottieAnimation(
        animation = animation,
        modifier = modifier,
    )
}

/**
 * Unpacks every field of the data bundle into the parameter overload, so both entry points render
 * identically.
 */
@Composable
fun ButtonCompose(
    data: ButtonComposeUiData,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) = with(data) {
    ButtonCompose(
        size = size,
        style = style,
        leftConfiguration = leftConfiguration,
        textConfiguration = textConfiguration,
        rightConfiguration = rightConfiguration,
        state = state,
        modifier = modifier,
        onClick = onClick
    )
}

@Composable
fun ButtonCompose(
    size: ButtonComposeSize,
    style: ButtonComposeStyle,
    leftConfiguration: ButtonComposeUiData.LeftConfiguration? = null,
    textConfiguration: ButtonComposeUiData.TextConfiguration? = null,
    rightConfiguration: ButtonComposeUiData.RightConfiguration? = null,
    state: ComponentState = ComponentState.Normal,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Remembered per onClick and state, so a new lambda or state change recomputes it. A null
    // onClick or a state that is not clickable disables clicks without removing the modifier.
    val isClickable = remember(onClick, state) { onClick != null && state.isClickable }
    val defaultModifier = modifier.defaultButtonModifier(size, style.backgroundStyle, state)
    // Clickable is appended after the default styling, and onClick is invoked null-safely even
    // though isClickable already requires it to be non-null.
    val updatedModifier = defaultModifier.clickable(enabled = isClickable) { onClick?.invoke() }

    Row(
        updatedModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a left configuration nothing is drawn here even in Loading, so a Loading button
        // needs a left configuration for its loader to appear.
        leftConfiguration?.let {
            LeftConfigurationButton(it, style, state)
        }

        // Text is dropped while loading so the loader from the left slot is shown by itself.
        textConfiguration
            ?.takeUnless { state is ComponentState.Loading }
            ?.let {
                TextConfigurationButton(
                    configuration = it,
                    contentStyle = style.contentStyle,
                    textStyle = style.textStyle,
                    state = state,
                    modifier = Modifier.padding(start = if (leftConfiguration != null) 8.dp else 0.dp),
                )
            }

        // The right slot is hidden while loading as well and gets 8.dp on both sides.
        rightConfiguration
            ?.takeUnless { state is ComponentState.Loading }
            ?.let {
                RightConfigurationButton(
                    configuration = it,
                    style = style.textStyle,
                    contentStyle = style.contentStyle,
                    state = state,
                    modifier = Modifier.padding(horizontal = 8.dp),
                )
            }
    }
}

/**
 * Tints the icon with the state-resolved icon colour and passes null as the second argument of
 * renderComponentIcon.
 */
@Composable
private fun ButtonIcon(
    image: ComponentIcon.Image,
    style: ButtonComposeContentStyle,
    state: ComponentState,
    modifier: Modifier = Modifier,
) {
    val colorFilter = ColorFilter.tint(style.iconColor.toComposeColorState(state))
    renderComponentIcon(image, null, modifier, colorFilter = colorFilter)
}

/**
 * Plays the raw animation resource named by the loader style.
 */
@Composable
private fun ButtonLoader(
    style: ButtonComposeLoaderStyle,
    modifier: Modifier = Modifier,
) {
    renderLottieAnimation(
        ComponentIcon.Animation.RawRes(style.animationLoaderRes),
        modifier,
    )
}

/**
 * Returns without emitting anything for blank text; otherwise the text is shown on one line, cut
 * off with an ellipsis when too long.
 */
@Composable
private fun FormattedButtonText(
    text: String,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
) {
    if (text.isNotBlank()) {
        Text(
            text = text.toAnnotatedString(),
            modifier = modifier,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style,
        )
    }
}

@Composable
private fun LeftConfigurationButton(
    configuration: ButtonComposeUiData.LeftConfiguration,
    style: ButtonComposeStyle,
    state: ComponentState = ComponentState.Normal,
) {
    // The Loader check runs first, so Loading overrides an Image or Animation configuration. An
    // Image without content or an Animation without a source matches no branch and leaves the slot
    // empty.
    when {
        configuration is ButtonComposeUiData.LeftConfiguration.Loader
            || state == ComponentState.Loading
            -> {
            ButtonLoader(style.loaderStyle)
        }

        configuration is ButtonComposeUiData.LeftConfiguration.Image
            && configuration.icon.hasContent()
            -> {
            ButtonIcon(configuration.icon, style.contentStyle, state)
        }

        configuration is ButtonComposeUiData.LeftConfiguration.Animation
            && configuration.animation.hasSource()
            -> {
            ButtonAnimation(configuration.animation)
        }
    }
}

@Composable
private fun RightConfigurationButton(
    configuration: ButtonComposeUiData.RightConfiguration,
    style: ButtonComposeTextStyle,
    contentStyle: ButtonComposeContentStyle,
    state: ComponentState,
    modifier: Modifier = Modifier,
) {
    // A Badge hands its value to BadgeNotificationCompose, while a Counter renders its value as
    // text with the counter style and the state-resolved counter colour; a blank counter value
    // shows nothing.
    when (configuration) {
        is ButtonComposeUiData.RightConfiguration.Badge -> {
            BadgeNotificationCompose(configuration.value, modifier)
        }

        is ButtonComposeUiData.RightConfiguration.Counter -> {
            FormattedButtonText(
                text = configuration.value,
                style = style.toStyleCompose(ButtonComposeTextTypes.Counter),
                color = contentStyle.counterTextColor.toComposeColorState(state),
                modifier = modifier,
            )
        }
    }
}
