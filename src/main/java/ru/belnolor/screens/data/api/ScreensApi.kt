/*
 * Retrofit call fetching the actions of a named screen; infoModuleId is an optional query
 * parameter, left out of the URL when null.
 */
package ru.belnolor.screens.data.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.belnolor.screens.data.dto.ScreenActionsResponse

interface ScreensApi {
    @GET("api/v1/screens/{name}/action")
    suspend fun getScreenAction(
        @Path("name") name: String,
        @Query("infoModuleId") infoModuleId: String?
    ): ScreenActionsResponse
}
