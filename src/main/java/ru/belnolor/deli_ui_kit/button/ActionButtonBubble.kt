package ru.belnolor.deli_ui_kit.button

import androidx.annotation.DrawableRes

/**
 * The small badge on an action button: a text, an image from a URL, or a drawable.
 */
sealed interface ActionButtonBubble {

    val style: ActionButtonBubbleStyle

    data class Text(
        val text: CharSequence,
        override val style: ActionButtonBubbleStyle = ActionButtonBubbleStyle.Custom(),
    ) : ActionButtonBubble

    data class Image(
        val url: String,
        override val style: ActionButtonBubbleStyle = ActionButtonBubbleStyle.Custom(),
    ) : ActionButtonBubble

    data class Drawable(
        @DrawableRes val resId: Int,
        override val style: ActionButtonBubbleStyle = ActionButtonBubbleStyle.Custom(),
    ) : ActionButtonBubble
}
