/*
 * Wraps the chat timings that the settings endpoint returns; the value itself may be absent.
 */
package ru.belnolor.fos.data.api.response

data class ChatSettingsResponse(
    val settings: Settings
) {
    /**
     * A null value means the server sent no settings at all.
     */
    data class Settings(val value: ChatSettingsDto?)
}

/**
 * Timings in milliseconds; absent ones keep the app's defaults.
 */
data class ChatSettingsDto(
    val stats: Stats?,
    val loop: Loop?,
    val lastReadTime: LastReadTime?,
) {
    data class Stats(val intervalMillis: Long?)

    data class Loop(val messages: Messages?, val longpoll: Longpoll?)

    data class Messages(val maxErrors: Int?, val retryDelayMillis: Long?)

    data class Longpoll(val delayMillis: Long?)

    data class LastReadTime(val timeoutMillis: Long?)
}
