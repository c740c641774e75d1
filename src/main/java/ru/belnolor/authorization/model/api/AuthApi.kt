package ru.belnolor.authorization.model.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.belnolor.authorization.model.data.CountriesResponse
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * Sign-in by phone: [signUp] asks the server to send an SMS code to the phone, [login] trades the
 * phone and that code for an access token.
 */
interface AuthApi {

    @POST("api/v1/auth/sign-up")
    suspend fun signUp(@Body request: SignUpRequestDto): BaseResponse

    @POST("api/v1/auth/login")
    suspend fun login(
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("pushToken") pushToken: String?,
        @Query("platform") platform: String,
    ): TokenResponseDto

    @GET("api/v1/auth/countries")
    suspend fun getCountries(): CountriesResponse
}
