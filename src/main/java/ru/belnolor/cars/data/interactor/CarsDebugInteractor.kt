package ru.belnolor.cars.data.interactor

import ru.belnolor.cars.data.api.CarsApi
import ru.belnolor.common.data.mapper.CoordinatesDtoMapper
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.util.data.LatLon

/** Debug builds only: puts a car at a point of the map, then reloads the rent to see it there. */
class CarsDebugInteractor(
    private val carsApi: CarsApi,
    private val coordinatesDtoMapper: CoordinatesDtoMapper,
    private val rentPublisher: RentPublisher,
) {
    suspend fun setCarLocation(carId: String, latLon: LatLon) {
        carsApi.setCarLocation(carId, coordinatesDtoMapper.toDto(latLon))
        rentPublisher.refresh()
    }
}
