/*
 * Hosts the view-based BadgeNotification inside Compose. AndroidView calls createBadgeNotification
 * once to build the view. It then runs bindNotification with the current data after creation and
 * again on recomposition, so the view shows the latest BadgeNotificationData without being
 * recreated.
 */
package ru.belnolor.design_system.compose.badge_notification

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.belnolor.design_system.components.badge_notification.BadgeNotification
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData

@Composable
fun BadgeNotificationCompose(data: BadgeNotificationData, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> createBadgeNotification(context) },
        modifier = modifier,
        update = { notification -> bindNotification(data, notification) }
    )
}

private fun createBadgeNotification(
    context: Context
): BadgeNotification = BadgeNotification(context)

private fun bindNotification(
    data: BadgeNotificationData,
    notification: BadgeNotification
) {
    // This is the only place the view is changed after it is created.
    notification.setData(data)
}
