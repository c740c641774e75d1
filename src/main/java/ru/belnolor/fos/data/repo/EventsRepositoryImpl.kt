/*
 * Reports the last-read time of a chat and fetches pending events through EventsApi. The read-time
 * body comes from the same MessagesRequestFactory that builds message queries.
 */
package ru.belnolor.fos.data.repo

import kotlinx.datetime.LocalDateTime
import ru.belnolor.fos.data.api.EventsApi
import ru.belnolor.fos.data.mapper.EventDtoMapper
import ru.belnolor.fos.data.mapper.MessagesRequestFactory
import ru.belnolor.fos.domain.entity.Event
import ru.belnolor.fos.domain.repo.EventsRepository

internal class EventsRepositoryImpl(
    private val api: EventsApi,
    private val eventDtoMapper: EventDtoMapper,
    private val messagesRequestFactory: MessagesRequestFactory,
) : EventsRepository {

    override suspend fun sendLastReadTime(chatId: String, lastReadTime: LocalDateTime) {
        val requestBody = messagesRequestFactory.createMarkLastReadRequest(lastReadTime)
        // The markRead response is discarded. Only an exception signals failure.
        api.markRead(chatId = chatId, body = requestBody)
    }

    /**
     * The result is nullable. Whether a response yields no event is up to eventDtoMapper.
     */
    override suspend fun getEvent(chatId: String): Event? {
        return eventDtoMapper.map(api.getEvents(chatId))
    }
}
