package ru.belnolor.design_system.components.toast_notification

import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/**
 * Content of a toast notification: a title line, an optional second line, a leading icon, a close
 * icon and an action chip. A clickable toast reports a tap on its body.
 */
data class ToastNotificationData(
    val title: ComponentText? = null,
    val subtitle: ComponentText? = null,
    val icon: ComponentIcon.Image? = null,
    val closeIcon: ComponentIcon.Image? = null,
    val chip: Chip32Data? = null,
    val isClickable: Boolean = false,
    val style: ToastNotificationStyle = ToastNotificationStyle(),
)
