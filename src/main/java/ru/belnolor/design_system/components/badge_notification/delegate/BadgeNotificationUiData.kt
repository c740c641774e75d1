/*
 * Wraps a notification badge as a list item whose itemId is its id, with padding defaulting to
 * ComponentPadding.zero.
 */
package ru.belnolor.design_system.components.badge_notification.delegate

import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class BadgeNotificationUiData(
    val id: String,
    val content: BadgeNotificationData,
    val padding: ComponentPadding = ComponentPadding.zero,
) : UiData {
    override val itemId: Any get() = id
}
