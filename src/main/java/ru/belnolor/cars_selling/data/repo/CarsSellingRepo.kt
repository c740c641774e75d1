/*
 * Fetches selling info for a car id and maps it to domain data; it also sends a call request that
 * the mapper builds from the car id.
 */
package ru.belnolor.cars_selling.data.repo

import ru.belnolor.cars_selling.data.api.CarsSellingApi
import ru.belnolor.cars_selling.data.mapper.CarsSellingDtoMapper

class CarsSellingRepo(
    private val api: CarsSellingApi,
    private val mapper: CarsSellingDtoMapper,
) {
    suspend fun getSellingInfo(carId: String) =
        mapper.mapInfo(api.getSellingInfo(carId))

    suspend fun requestCall(carId: String) {
        api.requestCall(mapper.createCallRequest(carId))
    }
}
