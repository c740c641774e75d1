/*
 * Builds the car markers and highlight circles for the map from the marker data last stored by
 * cacheMarkers. buildMapData starts from default marker and highlight containers. It returns them
 * unfilled when there is no camera, when the map is not prepared for objects, or when the type
 * mapper yields no visible types. Otherwise it hands each cached car to CarsMarkersMutator, which
 * adds options into those same marker and highlight maps that result was built from.
 */
package ru.belnolor.cars.presentation.worker

import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.entity.marker.CarMarkersData
import ru.belnolor.cars.domain.entity.marker.CarsMapData
import ru.belnolor.cars.presentation.mapper.CarMarkerTypeDataMapper
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.map_new.domain.entity.NavigationMode
import ru.belnolor.util.domain.InMemoryCache

internal class CarsMapDataWorker(
    private val markersCache: InMemoryCache<Map<CarId, CarMarkersData>>,
    private val markerTypeDataMapper: CarMarkerTypeDataMapper,
    private val markersMutator: CarsMarkersMutator
) {

    /**
     * Plain null fallback: returns the receiver, or other when the receiver is null.
     */
    private fun String?.orDefault(other: String?): String? {
        return this ?: other
    }

    fun buildMapData(
        camera: MapCamera?,
        navigationMode: NavigationMode,
        preparedForObjects: Boolean,
        freeCarsMode: FreeCarsMode,
        hasRent: Boolean,
        focusedCarId: String?,
        previewCarId: String?
    ): CarsMapData {
        val resultMarkers = CarsMapData.getDefaultMarkers()
        val highlights = CarsMapData.getDefaultHighlights()
        val result = CarsMapData(resultMarkers, highlights)
        if (camera == null || !preparedForObjects) return result

        val visibleTypes = markerTypeDataMapper.typesFor(
            zoom = camera.zoom,
            navigationMode = navigationMode,
            freeCarsMode = freeCarsMode,
            focusedCarId = focusedCarId,
            previewCarId = previewCarId,
            hasRent = hasRent
        )
        if (visibleTypes.isEmpty()) return result

        // The preview car takes priority over the focused car; focusedCarId feeds the per-car
        // whitelist only when previewCarId is null.
        val visibleTypesWhitelist = markerTypeDataMapper.mapFocusedCarTypes(
            freeCarsMode = freeCarsMode,
            focusedCarId = previewCarId.orDefault(focusedCarId)
        )
        // A null or empty cache adds nothing, leaving the default containers as they were.
        markersCache.value?.values.orEmpty().forEach { carMarkersData ->
            markersMutator.distributeMarkers(
                markersResult = resultMarkers,
                highlightsResult = highlights,
                carMarkersData = carMarkersData,
                visibleTypes = visibleTypes,
                visibleTypesWhitelist = visibleTypesWhitelist
            )
        }

        return result
    }

    /**
     * Overwrites the previous snapshot; the next buildMapData call reads only this map.
     */
    fun cacheMarkers(markers: Map<CarId, CarMarkersData>) {
        markersCache.value = markers
    }
}
