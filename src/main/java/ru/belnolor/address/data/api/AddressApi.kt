package ru.belnolor.address.data.api

import retrofit2.http.GET
import retrofit2.http.QueryMap
import ru.belnolor.address.data.dto.GetSuggestionsResponseDto

interface AddressApi {
    /**
     * One endpoint for typed queries, frequently visited addresses and a car's labelled tips; the
     * query map tells them apart.
     */
    @GET("api/v1/addresses/suggestions")
    suspend fun getSuggestions(@QueryMap params: Map<String, String>): GetSuggestionsResponseDto
}
