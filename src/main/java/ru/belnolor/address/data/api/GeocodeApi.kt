/*
 * Declares the geocoding calls: lat and lon strings to an address, and an address string to
 * coordinates, both returning GetAddressResponseDto.
 */
package ru.belnolor.address.data.api

import retrofit2.http.GET
import retrofit2.http.Query
import ru.belnolor.address.data.dto.GetAddressResponseDto

interface GeocodeApi {
    @GET("api/v1/geocode/address")
    suspend fun getAddress(@Query("lat") lat: String, @Query("lon") lon: String): GetAddressResponseDto

    @GET("api/v1/geocode/coordinates")
    suspend fun getCoordinates(@Query("address") address: String): GetAddressResponseDto
}
