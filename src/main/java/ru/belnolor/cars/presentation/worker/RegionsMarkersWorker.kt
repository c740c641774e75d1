package ru.belnolor.cars.presentation.worker

import ru.belnolor.cars.domain.entity.RegionId
import ru.belnolor.cars.domain.entity.marker.RegionsMapMarkers
import ru.belnolor.cars.presentation.builder.RegionMarkerBuilder
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.settings.domain.entity.Region
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.InMemoryCache

/**
 * Worker для работы с маркерами регионов на карте.
 * @param regionMarkerBuilder Строитель маркеров регионов.
 */
class RegionsMarkersWorker(
    private val regionMarkerBuilder: RegionMarkerBuilder,
) {
    private val regionMarkersCache = InMemoryCache<Map<RegionId, DGisMarkers.Options>>()

    /**
     * Кеширует маркеры регионов.
     *
     * @param currentRegionId Идентификатор текущего региона для выделения.
     * @param regions Список всех регионов.
     */
    fun cacheRegionMarkers(
        currentRegionId: RegionId,
        regions: Map<String, Region>,
    ) {
        // The whole cache is rebuilt. A change of current region needs a new call for the selected
        // bitmap to move.
        regionMarkersCache.save(
            buildMap {
                // zIndex follows the position in regions.values, so each later region gets a
                // higher zIndex. If two regions share an id, the later one overwrites the earlier.
                regions.values.forEachIndexed { index, region ->
                    val regionId = RegionId(region.id)

                    // Only the region whose id equals currentRegionId is drawn with selected set.
                    val regionIcon = DGisMarkers.Options.Icon(
                        bitmap = regionMarkerBuilder.buildRegionBitmap(
                            selected = currentRegionId == regionId,
                            title = region.title,
                        ),
                    )

                    val coordinates = LatLon(
                        lat = region.lat,
                        lon = region.lon,
                    ).toDGisCoordinates()

                    val markerOption = DGisMarkers.Options(
                        id = region.id,
                        position = coordinates,
                        image = regionIcon,
                        zIndex = index,
                    )

                    this[regionId] = markerOption
                }
            },
        )
    }

    /**
     * Строит объекты маркеров регионов на основе текущей камеры карты.
     * @param mapCamera Текущая камера карты (может быть null, если камера не инициализирована).
     * @return Объект, содержащий список настроек маркеров для регионов на карте.
     */
    fun buildRegionsMarkers(mapCamera: MapCamera?): RegionsMapMarkers {
        if (mapCamera == null) return RegionsMapMarkers.createDefault()
        // Region markers are shown only at zoom 10 or below, and an empty cache gives an empty
        // list. At this zoom gas-station markers are never shown, since they need zoom above 11
        // outside refueling.
        val regionMarkersOptions = if (mapCamera.zoom <= 10f) {
            regionMarkersCache.value?.values?.toList() ?: emptyList()
        } else {
            emptyList()
        }
        return RegionsMapMarkers(options = regionMarkersOptions)
    }
}
