/*
 * Describes an icon as either a URL or a drawable resource, together with its target size and
 * whether it takes the theme color. URL icons default to no theme tint and drawable icons default
 * to the tint.
 */
package ru.belnolor.deli_ui_kit.base

import androidx.annotation.DrawableRes

public sealed class Icon(
    public open val themeColor: Boolean,
    public open val width: Int,
    public open val height: Int
) {

    public data class Url(
        public val url: String,
        override val themeColor: Boolean = false,
        override val width: Int,
        override val height: Int
    ) : Icon(themeColor, width, height)

    public data class Drawable(
        @DrawableRes
        public val resId: Int,
        override val themeColor: Boolean = true,
        override val width: Int,
        override val height: Int
    ) : Icon(themeColor, width, height)

    /**
     * A blank URL or a resource id of 0 counts as having no image to show.
     */
    public fun hasSource(): Boolean = when (this) {
        is Url -> url.isNotBlank()
        is Drawable -> resId != 0
    }
}
