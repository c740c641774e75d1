/*
 * Fetches the chat's timing settings and its unread message stats, each with a plain GET.
 */
package ru.belnolor.fos.data.api

import retrofit2.http.GET
import ru.belnolor.fos.data.api.response.ChatSettingsResponse
import ru.belnolor.fos.data.api.response.ChatStatsResponse

interface ChatStatsApi {

    @GET("v1/settings")
    suspend fun fetchChatSettings(): ChatSettingsResponse

    @GET("v1/stats")
    suspend fun fetchStats(): ChatStatsResponse
}
