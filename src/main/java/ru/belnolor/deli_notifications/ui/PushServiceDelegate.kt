package ru.belnolor.deli_notifications.ui

import ru.belnolor.deli_notifications.domain.entity.RemoteMessage

/**
 * What the app does with a received push and with a new push token.
 */
interface PushServiceDelegate {
    fun handleMessage(remoteMessage: RemoteMessage)

    fun registerToken(token: String)
}
