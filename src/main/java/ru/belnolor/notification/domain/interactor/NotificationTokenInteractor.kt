/*
 * Declares a suspending push token lookup whose wait defaults to the Fast delay and may return
 * null.
 */
package ru.belnolor.notification.domain.interactor

import ru.belnolor.notification.domain.model.PushTokenTimeoutDelay

interface NotificationTokenInteractor {
    suspend fun getPushToken(
        timeoutDelay: PushTokenTimeoutDelay = PushTokenTimeoutDelay.Fast,
    ): String?
}
