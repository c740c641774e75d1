package ru.belnolor.cars.presentation.worker

import ru.belnolor.cars.domain.entity.PoiId
import ru.belnolor.cars.domain.entity.marker.PoiMarkerData
import ru.belnolor.cars.domain.entity.marker.PoisMapData
import ru.belnolor.cars.presentation.data.PoiFrame
import ru.belnolor.deli_dgis.data.DGisCameraProjection
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.map_new.domain.object_ids.MarkerId
import ru.belnolor.map_new.presentation.mapper.ZoomLevel
import ru.belnolor.map_new.presentation.mapper.ZoomLevelMapper
import ru.belnolor.poi.domain.entity.PoiShowOnZoomLevel
import ru.belnolor.util.domain.InMemoryCache

/**
 * Worker для построения маркеров (на карте) для POI (отдельно для пинов и для подсказок).
 * @param poiCache Кеш с POI для маркеров.
 * @param poiByScreenMarkersCoordinatesCache Кеш с POI по экранным координатам.
 * @param poiFrame DTO с параметрами позиции карты.
 * @param zoomLevelMapper Маппер для определения уровня масштабирования.
 */
internal class PoiMarkersWorker(
    private val poiCache: InMemoryCache<Map<PoiId, PoiMarkerData>>,
    private val poiByScreenMarkersCoordinatesCache: InMemoryCache<Map<PoiId, DGisCoordinates>>,
    private val poiFrame: PoiFrame,
    private val zoomLevelMapper: ZoomLevelMapper,
) {
    /**
     * Вычисляет координаты POI по данным о его позиции.
     *
     * @param poiId Уникальный идентификатор POI.
     * @param position Данные о позиции POI (координаты или экранная позиция).
     * @param cameraProjection Проекция камеры.
     * @return Координаты POI или null, если проекция камеры недоступна.
     */
    private fun resolveCoordinates(
        poiId: String,
        position: PoiMarkerData.Position,
        cameraProjection: DGisCameraProjection?,
    ): DGisCoordinates? {
        return when (position) {
            is PoiMarkerData.Position.Coordinates -> {
                position.coordinates
            }

            is PoiMarkerData.Position.ByScreen -> {
                // Coordinates already cached for this POI win, so it stays at that geographic
                // point after the camera moves. Otherwise the fractions are scaled to the frame:
                // left 0, width 1080, screenX 0.5 gives x = 540. Without a projection the result
                // is null and the POI is skipped.
                getPoiByScreenCoordinates()[PoiId(poiId)] ?: run {
                    // Вычисление экранных координат
                    val screenX = poiFrame.left.toFloat() + (poiFrame.width * position.screenX).toFloat()
                    val screenY = poiFrame.top.toFloat() + (poiFrame.height * position.screenY).toFloat()

                    // Преобразование экранных координат в географические
                    cameraProjection?.screenToCoordinates(
                        screenX,
                        screenY,
                    )
                }
            }
        }
    }

    private fun createPinOptions(
        poiId: String,
        coordinates: DGisCoordinates,
        pinIcon: DGisMarkers.Options.Icon,
    ) = DGisMarkers.Options(
        id = poiId,
        position = coordinates,
        image = pinIcon,
    )

    /**
     * Определяет, нужно ли отображать POI на текущем уровне масштабирования карты.
     * @param mapZoom Текущий уровень масштабирования карты.
     * @param poiShowZoomLevel Уровень масштабирования, на котором нужно отображать POI.
     * @return true, если POI должен быть отображён.
     */
    private fun isVisibleAtZoom(
        mapZoom: Float,
        poiShowZoomLevel: PoiShowOnZoomLevel,
    ): Boolean {
        // zoomLevel is only used by the CarsPreviews branch.
        val zoomLevel = zoomLevelMapper.mapToZoomLevel(mapZoom)
        // Regions POIs show from zoom 5 and CarsPins from zoom 10. CarsPreviews show only when the
        // mapper reports CarsInfo.
        return when (poiShowZoomLevel) {
            PoiShowOnZoomLevel.Regions -> {
                mapZoom >= POI_SHOW_ZOOM_LIMIT_REGIONS
            }
            PoiShowOnZoomLevel.CarsPins -> {
                mapZoom >= POI_SHOW_ZOOM_LIMIT_CARS_PINS
            }
            PoiShowOnZoomLevel.CarsPreviews -> {
                zoomLevel == ZoomLevel.CarsInfo
            }
        }
    }

    /**
     * Определяет, нужно ли показывать подсказку для POI на текущем уровне масштабирования.
     * @param mapZoom Текущий уровень масштабирования карты.
     * @param showOnZoomLevel Уровень масштабирования, на котором нужно отображать POI.
     * @return true, если подсказку нужно показать.
     */
    private fun shouldShowHint(
        mapZoom: Float,
        showOnZoomLevel: PoiShowOnZoomLevel,
    ): Boolean {
        // Regions POIs get a hint whenever their pin is shown. Other POIs need zoom 12.5 or more.
        return mapZoom >= POI_SHOW_ZOOM_LIMIT_CARS_HINTS || showOnZoomLevel == PoiShowOnZoomLevel.Regions
    }

    /**
     * Кеш с POI по экранным координатам.
     */
    private fun getPoiByScreenCoordinates(): Map<PoiId, DGisCoordinates> {
        return poiByScreenMarkersCoordinatesCache.value.orEmpty()
    }

    /**
     * Наш кеш с POI.
     */
    private fun getPoiCache(): Map<PoiId, PoiMarkerData> {
        return poiCache.value.orEmpty()
    }

    /**
     * Заполняет списки опций для пинов и подсказок на основе кеша с POI и их зум-лимита.
     *
     * @param mapCamera Параметры камеры карты.
     * @param pinOptions Список опций для пинов.
     * @param hintOptions Список опций для подсказок.
     * @param preparedForObjects Признак того, что нужно сохранить экранные координаты в кеш.
     */
    private fun fillOptions(
        mapCamera: MapCamera,
        pinOptions: MutableList<DGisMarkers.Options>,
        hintOptions: MutableList<DGisMarkers.Options>,
        preparedForObjects: Boolean,
    ) {
        // Markers are added in the cache map's iteration order.
        getPoiCache().forEach { (poiId, data) ->
            poiId.value.also { rawPoiId ->
                // Фильтруем POI по уровню масштабирования
                val shouldShowPin = isVisibleAtZoom(mapCamera.zoom, data.showOnZoomLevel)
                // A POI that fails the zoom filter gets neither a pin nor a hint.
                if (!shouldShowPin) return@forEach

                // Вычисление координат POI
                val state = resolveCoordinates(rawPoiId, data.position, mapCamera.cameraProjection) ?: return@forEach

                // The map is copied, extended and written back for each POI, so entries cached
                // earlier are kept. Without preparedForObjects, coordinates are recomputed on
                // every build.
                if (data.position is PoiMarkerData.Position.ByScreen && preparedForObjects) {
                    val updatedState = getPoiByScreenCoordinates().toMutableMap().apply { put(PoiId(rawPoiId), state) }
                    poiByScreenMarkersCoordinatesCache.value = updatedState
                }

                // Создание опции маркера
                pinOptions += createPinOptions(rawPoiId, state, data.pinIcon)

                val showHint = shouldShowHint(mapCamera.zoom, data.showOnZoomLevel)
                data.hintData?.let { hintData ->
                    if (showHint) {
                        // The hint reuses the pin's id and position.
                        hintOptions += DGisMarkers.Options(
                            id = rawPoiId,
                            position = state,
                            image = hintData.hintIcon,
                            verticalAnchor = hintData.hintVerticalAnchor,
                            horizontalAnchor = hintData.hintHorizontalAnchor,
                        )
                    }
                }
            }
        }
    }

    /**
     * Создает карту с данными для отображения POI на карте в зависимости от его масштаба.
     * @param mapCamera Параметры камеры карты.
     * @param preparedForObjects Признак того, что нужно сохранить экранные координаты в кеш.
     * @return Карта с данными POI, распределенная по слоям.
     */
    fun buildPoisMapData(
        mapCamera: MapCamera,
        preparedForObjects: Boolean,
    ): PoisMapData {
        val pinsOptions = mutableListOf<DGisMarkers.Options>()
        val hintsOptions = mutableListOf<DGisMarkers.Options>()
        fillOptions(mapCamera, pinsOptions, hintsOptions, preparedForObjects)
        // From zoom 17, pins and hints go to the under-cars layers; below it they go to the
        // over-cars layers. Both layer ids are always present, and the unused one gets an empty
        // list.
        return if (mapCamera.zoom >= POI_FRONT_RENDER_ZOOM_LEVEL) {
            PoisMapData(
                pinMarkers = mapOf(
                    MarkerId.POI_PINS_OVER_CARS to emptyList(),
                    MarkerId.POI_PINS_UNDER_CARS to pinsOptions,
                ),
                hintMarkers = mapOf(
                    MarkerId.POI_HINTS_OVER_CARS to emptyList(),
                    MarkerId.POI_HINTS_UNDER_CARS to hintsOptions,
                ),
            )
        } else {
            PoisMapData(
                pinMarkers = mapOf(
                    MarkerId.POI_PINS_OVER_CARS to pinsOptions,
                    MarkerId.POI_PINS_UNDER_CARS to emptyList(),
                ),
                hintMarkers = mapOf(
                    MarkerId.POI_HINTS_OVER_CARS to hintsOptions,
                    MarkerId.POI_HINTS_UNDER_CARS to emptyList(),
                ),
            )
        }
    }

    /**
     * Кеширует переданные POI для последующего использования в построении маркеров.
     * @param poi POI для кеширования.
     */
    fun cachePois(poi: Map<PoiId, PoiMarkerData>) {
        // Replaces the POI cache only. Coordinates cached from screen positions are kept, so a
        // ByScreen POI with the same id reuses its old point.
        poiCache.value = poi
    }

    companion object {
        /** Зум камеры для отрисовки POI на переднем плане. */
        const val POI_FRONT_RENDER_ZOOM_LEVEL = 17f

        /** Зум камеры для отображения пинов. */
        const val POI_SHOW_ZOOM_LIMIT_CARS_PINS = 10f

        /** Зум камеры для отображения подсказок. */
        const val POI_SHOW_ZOOM_LIMIT_CARS_HINTS = 12.5f

        /** Зум камеры для отображения на подложке. */
        const val POI_SHOW_ZOOM_LIMIT_REGIONS = 5f
    }
}
