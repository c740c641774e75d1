package ru.belnolor.profile_rating.data.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.profile_rating.data.dto.ProfileRatingDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingWidgetDetailsDto
import ru.belnolor.rating.data.dto.ProfileRatingChangesDto

/**
 * The driver rating: its details by state (pending, calculating, calculated), a widget's details
 * and the changes not yet seen.
 */
interface ProfileRatingApi {

    @GET("api/v2/profile/rating")
    suspend fun getRatingDetails(): ProfileRatingDto

    @GET("api/v2/profile/rating/widgets/{id}")
    suspend fun getWidgetDetails(@Path("id") id: String): ProfileRatingWidgetDetailsDto

    @GET("api/v2/profile/rating/changes")
    suspend fun getRatingChangesDto(): ProfileRatingChangesDto

    @POST("api/v2/profile/rating/changes/seen")
    suspend fun markRatingChangesSeen(): BaseResponse
}
