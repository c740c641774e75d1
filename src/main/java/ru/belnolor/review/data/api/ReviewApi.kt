/*
 * Declares Retrofit suspend endpoints for the review flow: photos go up as one multipart body,
 * problems are fetched and sent per rent stage, and a ride is started. Each call must run inside a
 * coroutine and returns its parsed response type.
 */
package ru.belnolor.review.data.api

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.review.data.dto.ReviewPhotoUploadResponse
import ru.belnolor.review.data.dto.ReviewProblemsResponse
import ru.belnolor.review.data.dto.ReviewSendProblemsBody
import ru.belnolor.review.data.dto.StartRideResponse

interface ReviewApi {

    @POST("api/v2/problems/photos")
    suspend fun uploadPhotos(@Body multipartBody: MultipartBody): ReviewPhotoUploadResponse

    @GET("api/v2/problems/{rentStage}")
    suspend fun fetchProblems(@Path("rentStage") rentStage: String): ReviewProblemsResponse

    /**
     * Uses the same path as fetchProblems, so only the HTTP method tells fetching from sending;
     * rentStage fills the path segment.
     */
    @POST("api/v2/problems/{rentStage}")
    suspend fun sendProblems(
        @Path("rentStage") rentStage: String,
        @Body body: ReviewSendProblemsBody
    ): BaseResponse

    @POST("api/v3/car-taken")
    suspend fun startRide(): StartRideResponse
}
