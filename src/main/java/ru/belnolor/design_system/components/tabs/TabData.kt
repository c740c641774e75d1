/*
 * Describes one tab: its id, its title text and an optional badge, all consumed by Tab.setData.
 */
package ru.belnolor.design_system.components.tabs

import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.data.text.ComponentText

data class TabData(
    val id: String = "",
    val text: ComponentText,
    val badge: BadgeNotificationData? = null,
)
