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

        fun withBackground(@ColorRes backgroundColor: Int) = ToastNotificationStyle(backgroundColor = backgroundColor)
    }
}
