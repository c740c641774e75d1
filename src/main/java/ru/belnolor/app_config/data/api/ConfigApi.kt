/*
 * Retrofit declaration of the remote config request, fetched as a suspend GET.
 */
package ru.belnolor.app_config.data.api

import retrofit2.http.GET
import ru.belnolor.app_config.data.dto.ConfigResponse

internal interface ConfigApi {
    @GET("api/v1/config")
    suspend fun getConfig(): ConfigResponse
}
