/*
 * Two fixed push token waits in milliseconds: Fast is 250, LongWait is 300,000, or five minutes.
 */
package ru.belnolor.notification.domain.model

sealed class PushTokenTimeoutDelay(val delayMillis: Long) {
    data object Fast : PushTokenTimeoutDelay(250)
    data object LongWait : PushTokenTimeoutDelay(300_000)

    companion object
}
