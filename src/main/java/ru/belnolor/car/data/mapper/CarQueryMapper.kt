/*
 * Builds query parameters that identify a car either by carId or by vehicleNumber, and can also
 * add a zoom entry.
 */
package ru.belnolor.car.data.mapper

import ru.belnolor.cars.domain.entity.CarInfoId
import ru.belnolor.util.extensions.buildMap
import ru.belnolor.util.extensions.putPair

class CarQueryMapper {

    fun buildQuery(
        carInfoId: CarInfoId,
        zoom: String = "",
        shouldSendZoom: Boolean = false,
    ): Map<String, String> {
        return buildMap {
            when (carInfoId) {
                is CarInfoId.Id -> putPair { "carId" to carInfoId.id.value }
                is CarInfoId.Number -> putPair { "vehicleNumber" to carInfoId.vehicleNumber }
            }
            // Zoom is sent only when this flag is set, even if zoom is empty, so the default query
            // holds just the id key.
            if (shouldSendZoom) {
                putPair { "zoom" to zoom }
            }
        }
    }

    private companion object
}
