package ru.belnolor.design_system.components.toast_notification

import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/**
 * Content of a toast notification: a title line, an optional second line, a leading icon, a close
 * icon and an action chip. A clickable toast reports a tap on its body. Callers name the texts
 * title/message/text/primaryText, subtitle/subTitle/description/footer and the icon
 * icon/leftIcon/leadingIcon/prefixIcon/iconContent; the first two given texts show,
 * in that order. [shouldClipContent] clips the content to the toast's outline.
 */
data class ToastNotificationData(
    val title: ComponentText? = null,
    val subtitle: ComponentText? = null,
    val icon: ComponentIcon.Image? = null,
    val closeIcon: ComponentIcon.Image? = null,
    val chip: Chip32Data? = null,
    val isClickable: Boolean = false,
    val style: ToastNotificationStyle = ToastNotificationStyle(),
    val message: ComponentText? = null,
    val text: ComponentText? = null,
    val primaryText: ComponentText? = null,
    val subTitle: ComponentText? = null,
    val description: ComponentText? = null,
    val footer: ComponentText? = null,
    val leftIcon: ComponentIcon.Image? = null,
    val leadingIcon: ComponentIcon.Image? = null,
    val prefixIcon: ComponentIcon.Image? = null,
    val iconContent: ComponentIcon.Image? = null,
    val shouldClipContent: Boolean = false,
)
