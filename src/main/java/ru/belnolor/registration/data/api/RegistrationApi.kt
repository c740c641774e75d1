/*
 * Retrofit interface for the registration backend: it uploads the documents form and fetches
 * client verification info. Both are suspend functions, so they must be called from a coroutine.
 */
package ru.belnolor.registration.data.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.registration.data.dto.ClientVerificationInfoResponse
import ru.belnolor.registration.data.dto.DocumentsFormResponse

interface RegistrationApi {

    /**
     * The body is a raw OkHttp RequestBody, so the caller builds its content and content type. The
     * reply is parsed into DocumentsFormResponse.
     */
    @POST("api/v2/documents")
    suspend fun postDocuments(@Body form: RequestBody): DocumentsFormResponse

    @GET("api/v1/client-verification/info")
    suspend fun getClientVerificationInfo(): ClientVerificationInfoResponse
}
