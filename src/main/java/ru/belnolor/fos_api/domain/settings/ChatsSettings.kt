package ru.belnolor.fos_api.domain.settings

/**
 * Timings of the chats: the stats polling, the messages and long-polling loops, and the read
 * mark sending.
 */
data class ChatsSettings(
    val stats: Stats,
    val loop: Loop,
    val lastReadTime: LastReadTime,
) {

    data class Stats(val intervalMillis: Long)

    data class Loop(val messages: Messages, val longpoll: Longpoll)

    /** After [maxErrors] consecutive failures the loop stops; before that it waits [retryDelayMillis]. */
    data class Messages(val maxErrors: Int, val retryDelayMillis: Long)

    data class Longpoll(val delayMillis: Long)

    data class LastReadTime(val timeoutMillis: Long)

    companion object {

        fun default() = ChatsSettings(
            stats = Stats(intervalMillis = 60_000L),
            loop = Loop(
                messages = Messages(maxErrors = 3, retryDelayMillis = 3_000L),
                longpoll = Longpoll(delayMillis = 3_000L),
            ),
            lastReadTime = LastReadTime(timeoutMillis = 10_000L),
        )
    }
}
