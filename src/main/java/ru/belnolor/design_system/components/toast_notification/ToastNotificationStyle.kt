/*
 * Holds the three colour resources a toast paints its background, title and second line with. The
 * companion's factories set only the background and keep the other two colours at their defaults.
 */
package ru.belnolor.design_system.components.toast_notification

import androidx.annotation.ColorRes
import ru.belnolor.design_system.R

/**
 * Colours of a toast notification (colour resources).
 */
data class ToastNotificationStyle(
    @ColorRes val backgroundColor: Int = R.color.background_primary,
    @ColorRes val titleColor: Int = R.color.content_primary,
    @ColorRes val subtitleColor: Int = R.color.textSecondary,
) {

    companion object {

        /**
         * The first non-null of backgroundColor and background is used. With neither given, the
         * result equals ToastNotificationStyle().
         */
        fun withBackground(@ColorRes backgroundColor: Int? = null, @ColorRes background: Int? = null) =
            ToastNotificationStyle(backgroundColor = backgroundColor ?: background ?: R.color.background_primary)

        /** [withBackground] under the names first-commit callers use. */
        fun fromColor(@ColorRes backgroundColor: Int) = withBackground(backgroundColor)

        fun Default(@ColorRes backgroundColor: Int) = withBackground(backgroundColor)
    }
}
