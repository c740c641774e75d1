/*
 * Fetches transit data from TransitZonesApi and hands each response to TransitTariffDtoMapper to
 * get domain entities. Polygons are requested by car and tariff. Tariff info also sends the
 * coordinates, copied from LatLon into a LatLonDto inside the request.
 */
package ru.belnolor.transit.data.interactor

import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.transit.data.api.TransitZonesApi
import ru.belnolor.transit.data.dto.TransitTariffRequest
import ru.belnolor.transit.data.mapper.TransitTariffDtoMapper
import ru.belnolor.transit.domain.entity.TransitPolygonsData
import ru.belnolor.transit.domain.entity.TransitZoneInfoData
import ru.belnolor.util.data.LatLon

class TransitZonesInteractor(
    private val api: TransitZonesApi,
    private val tariffMapper: TransitTariffDtoMapper,
) {

    /**
     * Получить данные для отрисовки зон трансфера
     */
    suspend fun getTransitPolygons(carId: Int, tariffId: String): TransitPolygonsData {
        val response = api.getTransitPolygons(carId, tariffId)
        return tariffMapper.mapPolygons(response)
    }

    /**
     * Получить данные об информации о конкретном активном тарифе
     */
    suspend fun getTransitTariffInfo(
        carId: Int,
        tariffId: String,
        coordinates: LatLon,
    ): TransitZoneInfoData {
        val response = api.getTransitTariff(
            TransitTariffRequest(carId, tariffId, LatLonDto(coordinates.lat, coordinates.lon))
        )
        // A response without data is treated as a failure. The NullPointerException propagates to
        // the caller instead of producing a tariff with empty fields.
        return tariffMapper.mapTariff(response.data ?: throw NullPointerException("Tariff data is null"))
    }
}
