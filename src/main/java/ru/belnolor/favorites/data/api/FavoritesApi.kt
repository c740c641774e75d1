/*
 * Defines Retrofit endpoints for the user's favourite addresses: list all of them, add one from a
 * JSON body, and delete one by the id in the path. All are suspend functions, so callers run them
 * in coroutines. delete returns no body.
 */
package ru.belnolor.favorites.data.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.favorites.data.dto.AddFavoriteAddressRequestDto
import ru.belnolor.favorites.data.dto.FavoriteAddressResponseDto
import ru.belnolor.favorites.data.dto.FavoriteAddressesResponse

internal interface FavoritesApi {
    @GET("api/v1/addresses/favorites")
    suspend fun getAll(): FavoriteAddressesResponse

    @POST("api/v1/addresses/favorites")
    suspend fun add(@Body request: AddFavoriteAddressRequestDto): FavoriteAddressResponseDto

    @DELETE("api/v1/addresses/favorites/{id}")
    suspend fun delete(@Path("id") id: String)
}
