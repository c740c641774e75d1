/*
 * Input for BadgeNotification.setData; a set title is shown instead of count.
 */
package ru.belnolor.design_system.components.badge_notification

import ru.belnolor.design_system.data.text.ComponentText

data class BadgeNotificationData(
    val count: Int = 0,
    val title: ComponentText? = null,
)
