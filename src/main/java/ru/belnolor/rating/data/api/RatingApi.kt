/*
 * Retrofit service for the profile rating: suspend calls fetch the rating, its changes and
 * coefficient pricing, and delete the changes.
 */
package ru.belnolor.rating.data.api

import retrofit2.http.DELETE
import retrofit2.http.GET
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.rating.data.dto.RatingChangeResponseDto
import ru.belnolor.rating.data.dto.RatingResponseDto
import ru.belnolor.rating.data.dto.RideMinutesResponseDto

interface RatingApi {

    /**
     * The leading slash resolves this path from the host root, not from the base URL's path.
     */
    @GET("/api/v1/profile/rating/changes")
    suspend fun getRatingChanges(): RatingChangeResponseDto

    @GET("api/v1/profile/rating/coefficient-pricing")
    suspend fun getCoefficientPricing(): RideMinutesResponseDto

    @DELETE("/api/v1/profile/rating/changes")
    suspend fun deleteRatingChanges(): BaseResponse

    @GET("api/v1/profile/rating")
    suspend fun getRating(): RatingResponseDto

}
