/*
 * Declares three suspend Retrofit GET calls to the long-rent backend, each returning a parsed
 * domain object.
 */
package ru.belnolor.rents_long.data.network.api

import java.time.LocalDateTime
import retrofit2.http.GET
import retrofit2.http.Query
import ru.belnolor.rents_long_api.domain.entity.filter.Filters
import ru.belnolor.rents_long_api.domain.entity.rent_info.RentInfo
import ru.belnolor.rents_long_api.domain.entity.search.CarConfigurations

internal interface LongRentApi {
    @GET("v1/long-rent/rent-info/filters")
    suspend fun getFilters(): Filters

    /**
     * Retrofit leaves a null startDate or endDate out of the query string, so either bound may be
     * omitted.
     */
    @GET("v1/long-rent/cars/configurations/search")
    suspend fun searchConfigurations(
        @Query("regionCode") regionCode: String,
        @Query("startDate") startDate: LocalDateTime?,
        @Query("endDate") endDate: LocalDateTime?,
    ): CarConfigurations

    @GET("v1/long-rent/rent-info")
    suspend fun getRentInfo(): RentInfo
}
