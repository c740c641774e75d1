/*
 * Declares Retrofit suspend endpoints for the cars map. There is a POST returning cars for a
 * request body, GETs for the filters, models, options and styles catalogues, a POST for
 * highlights, and a PUT that moves a car by id. Each call suspends until its response is converted
 * to the DTO, and a non-2xx response throws instead of returning.
 */
package ru.belnolor.cars.data.api

import retrofit2.http.PUT
import retrofit2.http.Path
import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.cars.data.dto.CarsHighlightRequest
import ru.belnolor.cars.data.dto.CarsHighlightResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.cars.data.dto.CarFiltersResponse
import ru.belnolor.cars.data.dto.CarModelsResponse
import ru.belnolor.cars.data.dto.CarOptionsResponse
import ru.belnolor.cars.data.dto.CarStylesResponse
import ru.belnolor.cars.data.dto.CarsRequest
import ru.belnolor.cars.data.dto.CarsResponse

/**
 * Free cars inside the requested bounds and filters, plus the catalogues their ids point into.
 */
interface CarsApi {

    /**
     * The query goes in the request body rather than the URL.
     */
    @POST("api/v3/cars")
    suspend fun getCars(@Body request: CarsRequest): CarsResponse

    @GET("api/v1/cars/filters")
    suspend fun getFilters(): CarFiltersResponse

    @GET("api/v1/cars/models")
    suspend fun getModels(): CarModelsResponse

    @GET("api/v1/cars/options")
    suspend fun getOptions(): CarOptionsResponse

    @POST("api/v1/cars/highlight")
    suspend fun getCarsHighlight(@Body request: CarsHighlightRequest): CarsHighlightResponse

    /** Debug builds: moves a car. */
    @PUT("api/v1/debug/cars/{id}/location")
    suspend fun setCarLocation(@Path("id") carId: String, @Body location: LatLonDto)

    @GET("api/v1/cars/styles")
    suspend fun getStyles(): CarStylesResponse
}
