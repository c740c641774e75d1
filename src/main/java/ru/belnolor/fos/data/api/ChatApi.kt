/*
 * Declares the Retrofit endpoints for chats: the initial chat and its messages, a chat by id, a
 * paged chat list, message diffs and message pages requested with a POST body, raw file downloads
 * by absolute URL, and multipart message updates. Each call is a suspend function, so a
 * non-success HTTP status throws unless the return type is Response.
 */
package ru.belnolor.fos.data.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

import ru.belnolor.fos.data.api.request.LoadDiffsRequest
import ru.belnolor.fos.data.api.request.LoadMessagesRequest
import ru.belnolor.fos.data.api.response.ChatsResponse
import ru.belnolor.fos.data.api.response.MessagesResponse
import ru.belnolor.fos.data.dto.ChatInfoDto
import ru.belnolor.fos.data.dto.MessagesDiffDto

internal interface ChatApi {

    @GET("v1/chats/initial")
    suspend fun getInitialChat(): ChatInfoDto

    @GET("v1/chats/initial/messages")
    suspend fun getInitialMessages(): MessagesResponse

    @GET("v1/chats/{chatUuid}")
    suspend fun getChat(@Path("chatUuid") chatUuid: String): ChatInfoDto

    /**
     * A null argument leaves its query parameter out, and limit is 20 unless the caller passes
     * another value or null.
     */
    @GET("v1/chats")
    suspend fun loadChats(
        @Query("status") status: String? = null,
        @Query("fromId") fromId: String? = null,
        @Query("limit") limit: Int? = 20,
        @Query("sort") sort: String? = null,
    ): ChatsResponse

    @POST("v1/chats/{chatUuid}/messages/diffs")
    suspend fun loadDiffs(
        @Path("chatUuid") chatUuid: String,
        @Body body: LoadDiffsRequest,
    ): MessagesDiffDto

    @POST("v1/chats/{chatUuid}/messages")
    suspend fun loadMessages(
        @Path("chatUuid") chatUuid: String,
        @Body body: LoadMessagesRequest,
    ): MessagesResponse

    /**
     * Streaming hands back the body without buffering it, so the caller must read and close it.
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody

    @PUT("v1/chats/{chatUuid}/messages/{messageUuid}")
    suspend fun updateMessage(
        @Path("chatUuid") chatUuid: String,
        @Path("messageUuid") messageUuid: String,
        @Body body: MultipartBody,
    ): Response<Any>
}
