package ru.belnolor.fos.domain.repo

import kotlinx.datetime.LocalDateTime
import ru.belnolor.fos.domain.entity.Event

internal interface EventsRepository {

    /** Marks the chat's messages up to [lastReadTime] as read. */
    suspend fun sendLastReadTime(chatId: String, lastReadTime: LocalDateTime)

    /** Waits for the chat's next event; null when the wait ended without one. */
    suspend fun getEvent(chatId: String): Event?
}
