/*
 * Retrofit interface that POSTs a push token to api/v1/push-token and returns a BaseResponse.
 */
package ru.belnolor.notification.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.notification.data.dto.PushTokenRequestDto

internal interface NotificationApi {

    @POST("api/v1/push-token")
    suspend fun sendToken(@Body request: PushTokenRequestDto): BaseResponse
}
