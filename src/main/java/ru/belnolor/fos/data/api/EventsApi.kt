package ru.belnolor.fos.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.fos.data.api.request.MarkLastReadRequest
import ru.belnolor.fos.data.dto.EventDto

/**
 * The chat events service: a long poll that answers when something changed in the chat (204 when
 * nothing did), and the user's read mark.
 */
internal interface EventsApi {

    @GET("v1/chats/{chatUuid}/events")
    suspend fun getEvents(@Path("chatUuid") chatId: String): Response<EventDto>

    @POST("v1/chats/{chatUuid}/lastReadTime")
    suspend fun markRead(@Path("chatUuid") chatId: String, @Body body: MarkLastReadRequest): Response<Unit>
}
