/*
 * Loads a car preview by turning the id into a query map, passing it to the API call and mapping
 * the response to the domain preview, while errors from the call reach the caller.
 */
package ru.belnolor.car.data.interactor.preview

import ru.belnolor.car.data.api.CarApi
import ru.belnolor.car.data.mapper.CarQueryMapper
import ru.belnolor.car.data.mapper.preview.CarPreviewResponseMapper
import ru.belnolor.cars.domain.entity.CarInfoId

class CarPreviewInteractor(
    private val api: CarApi,
    private val queryMapper: CarQueryMapper,
    private val responseMapper: CarPreviewResponseMapper,
) {

    suspend fun getPreview(carInfoId: CarInfoId) = responseMapper.toCarPreview(
        api.getCarPreview(queryMapper.buildQuery(carInfoId))
    )
}
