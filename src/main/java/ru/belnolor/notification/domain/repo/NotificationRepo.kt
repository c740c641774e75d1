/*
 * Contract for sending a push token; as a suspend function it must be called from a coroutine.
 */
package ru.belnolor.notification.domain.repo

interface NotificationRepo {
    suspend fun sendToken(pushToken: String)
}
