package ru.belnolor.analytics_log_sender.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.analytics_log_sender.data.dto.AnalyticsLogRequest

interface AnalyticsLogSenderApi {

    /**
     * Writes one sent analytics event to the backend's analytics log.
     */
    @POST("api/v1/analytics/log/{name}")
    suspend fun sendEvent(
        @Path("name") name: String,
        @Body body: AnalyticsLogRequest,
    )
}
