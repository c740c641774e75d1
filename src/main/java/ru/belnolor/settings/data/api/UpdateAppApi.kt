package ru.belnolor.settings.data.api

import retrofit2.http.GET
import retrofit2.http.Query
import ru.belnolor.settings.data.dto.update.UpdateAppResponse

internal interface UpdateAppApi {
    /**
     * The server compares the build that asks (its version header) with the store's current one.
     */
    @GET("api/v1/update-app")
    suspend fun getUpdateApp(@Query("store") storeName: String): UpdateAppResponse
}
