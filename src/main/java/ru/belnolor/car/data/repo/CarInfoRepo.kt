package ru.belnolor.car.data.repo

import ru.belnolor.car.data.api.CarApi
import ru.belnolor.car.data.mapper.CarQueryMapper
import ru.belnolor.car.data.mapper.info.CarInfoResponseMapper
import ru.belnolor.car.data.mapper.info.CarInfoZoomMapper
import ru.belnolor.car.data.mapper.info.CarTariffsResponseMapper
import ru.belnolor.car.domain.entity.CarInfo
import ru.belnolor.car.domain.entity.CarTariffs
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarInfoId

/**
 * Loads the car card and, once the car id is known, its tariffs. A failed request propagates to
 * the caller.
 */
class CarInfoRepo(
    private val carApi: CarApi,
    private val infoResponseMapper: CarInfoResponseMapper,
    private val modulesResponseMapper: CarTariffsResponseMapper,
    private val moduleQueryMapper: CarQueryMapper,
    private val carInfoZoomMapper: CarInfoZoomMapper,
) {

    /** The card of the car by id or plate number; the map zoom, when given, is sent by its level name. */
    suspend fun carInfo(carInfoId: CarInfoId, zoom: Float? = null): CarInfo {
        val query = moduleQueryMapper.buildQuery(
            carInfoId = carInfoId,
            zoom = carInfoZoomMapper.toZoomLevelName(zoom),
            shouldSendZoom = zoom != null,
        )
        return infoResponseMapper.toCarInfo(carApi.getCarInfo(query))
    }

    suspend fun carTariffs(carId: String): CarTariffs.Data =
        modulesResponseMapper.toTariffsData(
            carApi.getCarTariffs(moduleQueryMapper.buildQuery(CarInfoId.Id(CarId(carId))))
        )
}
