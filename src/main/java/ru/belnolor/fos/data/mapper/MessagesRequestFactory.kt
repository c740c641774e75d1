/*
 * Builds the request bodies for loading messages and marking them read; each LocalDateTime
 * argument is sent as an ISO string via toIsoString.
 */
package ru.belnolor.fos.data.mapper

import kotlinx.datetime.LocalDateTime
import ru.belnolor.fos.data.api.request.LoadDiffsRequest
import ru.belnolor.fos.data.api.request.LoadDirection
import ru.belnolor.fos.data.api.request.LoadMessagesRequest
import ru.belnolor.fos.data.api.request.MarkLastReadRequest
import ru.belnolor.fos.data.api.request.Order
import ru.belnolor.fos.data.api.request.RequestField
import ru.belnolor.fos.domain.util.toIsoString

/**
 * Фабрика запросов для работы с сообщениями.
 */
internal class MessagesRequestFactory {

    /**
     * Asks for at most 20 messages with payload, creation time and author, with postOrder Asc.
     */
    fun createLoadLatestRequest(): LoadMessagesRequest {
        return LoadMessagesRequest(
            limit = 20,
            fields = listOf(RequestField.Payload, RequestField.CreatedAt, RequestField.AuthoredBy),
            postOrder = Order.Asc
        )
    }

    fun createLoadDiffsRequest(
        ids: Set<String>,
        lastUpdatedAt: LocalDateTime
    ): LoadDiffsRequest {
        // One ISO string is computed and used for both updatedAfter and createdAfter, so both
        // filters share the same instant.
        val lastUpdatedIsoString = lastUpdatedAt.toIsoString()
        return LoadDiffsRequest(
            ids = ids,
            updatedAfter = lastUpdatedIsoString,
            createdAfter = lastUpdatedIsoString
        )
    }

    /**
     * Loads in the Older direction from the given creation time; unlike the latest request it sets
     * no limit or postOrder, leaving those fields to LoadMessagesRequest.
     */
    fun createLoadOlderRequest(fromCreatedAt: LocalDateTime): LoadMessagesRequest {
        return LoadMessagesRequest(
            fromCreatedAt = fromCreatedAt.toIsoString(),
            loadDirection = LoadDirection.Older,
            fields = listOf(RequestField.Payload, RequestField.CreatedAt, RequestField.AuthoredBy)
        )
    }

    /**
     * Requests the listed ids with the same three fields as the other loads.
     */
    fun createLoadByIdsRequest(ids: List<String>): LoadMessagesRequest {
        return LoadMessagesRequest(
            fields = listOf(RequestField.Payload, RequestField.CreatedAt, RequestField.AuthoredBy),
            ids = ids
        )
    }

    fun createMarkLastReadRequest(lastReadTime: LocalDateTime): MarkLastReadRequest {
        return MarkLastReadRequest(lastReadTime.toIsoString())
    }
}
