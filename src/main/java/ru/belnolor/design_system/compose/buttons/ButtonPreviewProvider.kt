/*
 * Feeds Compose previews with a fixed set of thirteen buttons covering the primary, secondary,
 * invert and additional families. Each entry is a concrete ButtonComposeUiData built from the
 * shared left, text and right configurations. A preview bound to this provider renders one
 * instance per entry, showing how size, slots and content style combine.
 */
package ru.belnolor.design_system.compose.buttons

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData.LeftConfiguration
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData.RightConfiguration
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData.TextConfiguration
import ru.belnolor.design_system.compose.buttons.additional.AdditionalButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.invert.InvertButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.primary.PrimaryButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.secondary.SecondaryButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeContentStyle
import ru.belnolor.design_system.compose.icon.IconState
import ru.belnolor.design_system.data.ComponentIcon

/**
 * Implements PreviewParameterProvider, the Compose tooling contract whose values are passed one by
 * one into a preview function's ButtonComposeUiData parameter. It holds no state of its own.
 */
class ButtonPreviewProvider : PreviewParameterProvider<ButtonComposeUiData> {

    /**
     * The getter builds a new sequence on every read. Within the primary and secondary groups the
     * order runs Big, Medium, Small. There are three Big buttons with icon, title and subtitle
     * that differ only on the right: a Badge with the default content style, then a Counter of "9"
     * with Danger and then with Warning. A Medium button has a title alone, and a Small button has
     * only a left icon. The secondary and invert Small buttons take their drawable from
     * IconState.Close.iconResId rather than an R.drawable resource, and the additional family
     * appears only as a Big button.
     */
    override val values: Sequence<ButtonComposeUiData>
        get() = sequenceOf(
            PrimaryButtonComposeUiData.Big(
                leftConfiguration = LeftConfiguration.Image(ComponentIcon.Image.Drawable(R.drawable.m)),
                textConfiguration = TextConfiguration("Title", "subtitle"),
                rightConfiguration = RightConfiguration.Badge(BadgeNotificationData(9))
            ),
            PrimaryButtonComposeUiData.Big(
                leftConfiguration = LeftConfiguration.Image(ComponentIcon.Image.Drawable(R.drawable.m)),
                textConfiguration = TextConfiguration("Title", "subtitle"),
                rightConfiguration = RightConfiguration.Counter("9"),
                contentStyle = ButtonComposeContentStyle.Danger
            ),
            PrimaryButtonComposeUiData.Big(
                leftConfiguration = LeftConfiguration.Image(ComponentIcon.Image.Drawable(R.drawable.m)),
                textConfiguration = TextConfiguration("Title", "subtitle"),
                rightConfiguration = RightConfiguration.Counter("9"),
                contentStyle = ButtonComposeContentStyle.Warning
            ),
            PrimaryButtonComposeUiData.Medium(
                textConfiguration = TextConfiguration("Title")
            ),
            PrimaryButtonComposeUiData.Small(
                leftConfiguration = LeftConfiguration.Image(ComponentIcon.Image.Drawable(R.drawable.s))
            ),
            SecondaryButtonComposeUiData.Big(
                leftConfiguration = LeftConfiguration.Image(ComponentIcon.Image.Drawable(R.drawable.m)),
                textConfiguration = TextConfiguration("Title", "subtitle"),
                rightConfiguration = RightConfiguration.Badge(BadgeNotificationData(5))
            ),
            SecondaryButtonComposeUiData.Big(
                leftConfiguration = LeftConfiguration.Image(ComponentIcon.Image.Drawable(R.drawable.m)),
                textConfiguration = TextConfiguration("Title", "subtitle"),
                rightConfiguration = RightConfiguration.Counter("9"),
                contentStyle = ButtonComposeContentStyle.Danger
            ),
            SecondaryButtonComposeUiData.Big(
                leftConfiguration = LeftConfiguration.Image(ComponentIcon.Image.Drawable(R.drawable.m)),
                textConfiguration = TextConfiguration("Title", "subtitle"),
                rightConfiguration = RightConfiguration.Counter("9"),
                contentStyle = ButtonComposeContentStyle.Warning
            ),
            SecondaryButtonComposeUiData.Medium(
                textConfiguration = TextConfiguration("Title")
            ),
            SecondaryButtonComposeUiData.Small(
                leftConfiguration = LeftConfiguration.Image(ComponentIcon.Image.Drawable(IconState.Close.iconResId))
            ),
            InvertButtonComposeUiData.Medium(
                textConfiguration = TextConfiguration("Title")
            ),
            InvertButtonComposeUiData.Small(
                leftConfiguration = LeftConfiguration.Image(ComponentIcon.Image.Drawable(IconState.Close.iconResId))
            ),
            AdditionalButtonComposeUiData.Big(
                textConfiguration = TextConfiguration("Title", "subtitle")
            )
        )

    private companion object
}
