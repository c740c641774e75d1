/*
 * Converts transit API DTOs into domain entities. mapTariff replaces absent strings with empty
 * ones, drops modules the module mapper cannot map, and serialises confirmation data to a string.
 * mapPolygons builds the destination zone and the active polygon's properties through
 * GeoJsonFeatureMapper.
 */
package ru.belnolor.transit.data.mapper

import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.transit.data.dto.TransitPolygonsResponse
import ru.belnolor.transit.data.dto.TransitTariffResponse
import ru.belnolor.transit.domain.entity.TransitPolygonsData
import ru.belnolor.transit.domain.entity.TransitZoneInfoData

class TransitTariffDtoMapper(
    private val jsonReader: JsonReader,
    private val moduleMapper: ModuleDtoMapper,
    private val buttonMapper: ButtonDtoMapper,
    private val geoJsonMapper: GeoJsonFeatureMapper,
) {

    fun mapTariff(data: TransitTariffResponse.TransitTariffDto): TransitZoneInfoData {
        return TransitZoneInfoData(
            tariffId = data.tariffId.orEmpty(),
            confirmationData = data.confirmationData?.let(jsonReader::toJsonString),
            title = data.title.orEmpty(),
            modules = data.modules?.mapNotNull { moduleMapper.mapModule(it) }.orEmpty(),
            button = data.button?.let(buttonMapper::map),
        )
    }

    fun mapPolygons(response: TransitPolygonsResponse): TransitPolygonsData {
        // A missing geoJson still yields a Destination zone, only with no areas or pins.
        val destinationZone = geoJsonMapper.buildGeoZone(GeoZoneType.Destination, response.geoJson)
        val active = response.active
        // The active polygon is styled as a Transit zone, separately from the Destination outline.
        // A null active block or polygon is passed on to GeoZoneMapper as null.
        val properties = geoJsonMapper.mapGeoZoneProperties(GeoZoneType.Transit, active?.polygon)
        // Null when either the active block or its point is absent.
        val pointColor = active?.point?.color
        return TransitPolygonsData(destinationZone, properties, pointColor)
    }
}
