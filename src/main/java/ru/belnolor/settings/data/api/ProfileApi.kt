/*
 * Retrofit endpoints for the user's profile settings: changing email, fetching, deleting and
 * restoring the profile, and reading or changing subscriptions. Every method suspends and returns
 * its parsed response type directly.
 */
package ru.belnolor.settings.data.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.settings.data.dto.email.ChangeEmailResponse
import ru.belnolor.settings.data.dto.profile.ProfileDeleteResponse
import ru.belnolor.settings.data.dto.profile.ProfileResponse
import ru.belnolor.settings.data.dto.subscriptions.SubscriptionsChangeRequestDto
import ru.belnolor.settings.data.dto.subscriptions.SubscriptionsResponseDto

internal interface ProfileApi {
    @FormUrlEncoded
    @POST("api/v1/change-email")
    suspend fun changeEmail(@Field("ChangeEmailForm[email]") email: String): ChangeEmailResponse

    @GET("api/v3/profile")
    suspend fun getProfile(
        @Query("with") entities: String? = "tariff,region,bonus",
        @Query("init") init: Boolean?
    ): ProfileResponse

    @DELETE("api/v1/profile")
    suspend fun deleteProfile(): ProfileDeleteResponse

    @POST("api/v1/profile/restore")
    suspend fun restoreProfile(): PayloadErrorResponse

    @GET("api/v1/profile/subscriptions")
    suspend fun getSubscriptions(): SubscriptionsResponseDto

    @POST("api/v1/profile/subscriptions")
    suspend fun changeSubscriptions(@Body body: SubscriptionsChangeRequestDto): BaseResponse

    companion object
}
