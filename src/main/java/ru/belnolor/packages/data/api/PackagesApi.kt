/*
 * Retrofit endpoints for listing the packages on sale and buying one; both are suspend calls, so
 * Retrofit runs them from a coroutine and throws on a failed response.
 */
package ru.belnolor.packages.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.packages.data.dto.ClientPackageRequest
import ru.belnolor.packages.data.dto.ClientPackageResponse
import ru.belnolor.packages.data.dto.PackagesResponse

internal interface PackagesApi {

    @GET("api/v1/packages")
    suspend fun getPackages(): PackagesResponse

    @POST("api/v1/packages/buy")
    suspend fun buyPackage(@Body request: ClientPackageRequest): ClientPackageResponse
}
