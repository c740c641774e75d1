package ru.belnolor.feedback.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.feedback.data.dto.FeedbackRateRentFinishedResponse
import ru.belnolor.feedback.data.dto.FeedbackRateRentRequest
import ru.belnolor.feedback.data.dto.SendFeedbackResponseDto

interface FeedbackApi {

    /** The rating form of a finished rent: per star value, the categories and options to pick. */
    @GET("api/v1/feedback/rent/{rentId}")
    suspend fun getFeedbackRateRent(@Path("rentId") rentId: Int): FeedbackRateRentFinishedResponse

    @POST("api/v1/feedback/rent")
    suspend fun sendFeedbackRateRent(@Body request: FeedbackRateRentRequest): SendFeedbackResponseDto
}
