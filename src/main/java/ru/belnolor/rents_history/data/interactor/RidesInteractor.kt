/*
 * Loads a page of rides, or the details of one ride, from the history API and converts each
 * response with the shared DTO mapper, without caching anything.
 */
package ru.belnolor.rents_history.data.interactor

import ru.belnolor.rents_history.data.api.RentHistoryApi
import ru.belnolor.rents_history.data.mapper.RentsHistoryDtoMapper
import ru.belnolor.rents_history.domain.entity.RideDetails
import ru.belnolor.rents_history.domain.entity.RidesData

internal class RidesInteractor(
    private val api: RentHistoryApi,
    private val dtoMapper: RentsHistoryDtoMapper,
) {

    suspend fun getRideDetails(rentId: String): RideDetails {
        val rideDetails = api.getRideDetails(rentId)
        return dtoMapper.toRideDetails(rideDetails)
    }

    /**
     * A null page is forwarded to the API as is.
     */
    suspend fun getRidesData(page: String?): RidesData {
        val rides = api.getRides(page)
        return dtoMapper.toRidesData(rides)
    }
}
