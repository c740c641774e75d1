package ru.belnolor.feedback_rate.data.api

import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.belnolor.common.data.dto.response.BaseResponse

interface FeedbackRateWidgetApi {

    /** Tells whether the user went on to rate the app after rating this rent. */
    @POST("api/v1/feedback/rent/{rentId}/app-rate")
    suspend fun sendAppRated(@Path("rentId") rentId: String, @Query("isRated") isRated: Boolean): BaseResponse
}
