/*
 * Retrofit endpoints on one path: a GET that loads the feedback dialog for the rentId query
 * parameter, and a POST that sends the answer as a multipart body.
 */
package ru.belnolor.rent_feedback.data.api

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.belnolor.rent_feedback.data.dto.RentFeedbackDataResponse
import ru.belnolor.rent_feedback.data.dto.RentSendFeedbackResultResponse

internal interface RentFeedbackApi {

    @GET("api/v1/feedback/reserve-canceled")
    suspend fun getFeedbackDialog(@Query("rentId") rentId: String): RentFeedbackDataResponse

    @POST("api/v1/feedback/reserve-canceled")
    suspend fun sendCanceledFeedback(@Body form: MultipartBody): RentSendFeedbackResultResponse
}
