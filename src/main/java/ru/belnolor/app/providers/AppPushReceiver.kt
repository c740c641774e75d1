/*
 * Bridges the push provider to the notification module. It converts each DeliPush into a
 * RemoteMessage, forwards messages and new tokens to PushServiceDelegate, and ignores lifecycle
 * events.
 */
package ru.belnolor.app.providers

import ru.belnolor.deli_notifications.domain.entity.RemoteMessage
import ru.belnolor.deli_notifications.ui.PushServiceDelegate
import ru.belnolor.deli_push_provider.data.DeliPush
import ru.belnolor.deli_push_provider.data.DeliPushReceiver
import ru.belnolor.deli_push_provider.data.PushServiceLifecycleEvent

class AppPushReceiver(
    private val pushDelegate: PushServiceDelegate
) : DeliPushReceiver {

    override fun onLifecycleEvent(event: PushServiceLifecycleEvent) {
    }

    override fun onMessage(push: DeliPush) {
        val remoteMessage = push.run {
            RemoteMessage(
                notification = notification?.run {
                    RemoteMessage.Notification(
                        body = body,
                        title = title
                    )
                },
                data = data
            )
        }
        pushDelegate.handleMessage(remoteMessage)
    }

    override fun onToken(token: String) {
        pushDelegate.registerToken(token)
    }
}
