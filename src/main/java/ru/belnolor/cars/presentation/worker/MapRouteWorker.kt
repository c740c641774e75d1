package ru.belnolor.cars.presentation.worker

import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.cars.domain.entity.RouteMapData
import ru.belnolor.cars.presentation.mapper.CarMapObjectMapper
import ru.belnolor.common.domain.entity.RouteData
import ru.belnolor.components.presentation.mapper.distance.DistanceMapper
import ru.belnolor.components.presentation.mapper.time.TimeMapper
import ru.belnolor.deli_dgis.data.DGisPolyline
import ru.belnolor.map_new.domain.object_ids.MarkerId
import ru.belnolor.map_new.domain.object_ids.PolylineId

/**
 * Worker для создания маршрутов для карты.
 * Поддерживается два маршрута на карте одновременно: от пользователя до машины и от машины до АЗС.
 */
internal class MapRouteWorker(
    private val timeMapper: TimeMapper,
    private val distanceMapper: DistanceMapper,
    private val carMapObjectMapper: CarMapObjectMapper,
) {
    /**
     * Строит карту данных для маршрутов по полученным данным о каждом маршруте или пустым значениям.
     * @param routes Словарь с данными маршрутов по их идентификаторам или null, если данные отсутствуют.
     * @return Карта данных маршрутов (RouteMapData), построенная для каждого типа маршрута.
     */
    private fun collectRouteData(routes: Map<RouteId, RouteData>?): Map<RouteId, RouteMapData> {
        // Both route ids are always present in the result. A route missing from routes, or a null
        // routes map, gets an empty entry instead of being dropped.
        return listOf(
            RouteId.USER_TO_CAR,
            RouteId.CAR_TO_GAS_STATION,
        )
            .map { routeId ->
                routeId to buildRouteMapData(routeId, routes?.get(routeId))
            }
            .toMap()
    }

    /**
     * Строит данные для отображения маршрута на карте, включая полилинию и маркер информации.
     * @param id Идентификатор маршрута.
     * @param data Данные маршрута.
     * @return Данные для отображения маршрута на карте.
     */
    private fun buildRouteMapData(id: RouteId, data: RouteData?): RouteMapData {
        val routePolylineId = getRoutePolylineId(id)
        val infoMarkerId = getInfoMarkerId(id)
        // Without data, the polyline and marker ids are kept and only their options are empty: an
        // empty polyline and no info markers.
        return if (data == null) {
            RouteMapData(
                route = RouteMapData.Route(
                    polylineId = routePolylineId,
                    options = DGisPolyline.Options.empty(),
                ),
                info = RouteMapData.Info(
                    markerId = infoMarkerId,
                    options = emptyList(),
                ),
            )
        } else {
            // Here data is non-null, so getRouteLabel always takes a data branch and never falls
            // back to "".
            RouteMapData(
                route = RouteMapData.Route(
                    polylineId = routePolylineId,
                    options = carMapObjectMapper.createRoutePolyline(data),
                ),
                info = buildRouteDurationMarker(id, data),
            )
        }
    }

    /**
     * Строит маркер с информацией о маршруте.
     * @param id Идентификатор маршрута.
     * @param data Данные маршрута.
     * @return Данные для отображения маркера на карте.
     */
    private fun buildRouteDurationMarker(id: RouteId, data: RouteData): RouteMapData.Info {
        return RouteMapData.Info(
            markerId = getInfoMarkerId(id),
            options = listOfNotNull(
                carMapObjectMapper.createRouteDurationMarker(data.location, getRouteLabel(id, data)),
            ),
        )
    }

    /**
     * Возвращает идентификатор маркера информации для указанного маршрута.
     * @param id Идентификатор маршрута.
     * @return Идентификатор маркера информации.
     */
    private fun getInfoMarkerId(id: RouteId): MarkerId {
        // Each route has its own marker id and polyline id, so both routes can be on the map at
        // once without replacing each other.
        return when (id) {
            RouteId.USER_TO_CAR -> {
                MarkerId.CAR_ROUTE_DISTANCE
            }

            RouteId.CAR_TO_GAS_STATION -> {
                MarkerId.STATION_ROUTE_DISTANCE
            }
        }
    }

    /**
     * Возвращает идентификатор полилинии для указанного маршрута.
     * @param id Идентификатор маршрута.
     * @return Идентификатор полилинии.
     */
    private fun getRoutePolylineId(id: RouteId): PolylineId {
        return when (id) {
            RouteId.USER_TO_CAR -> {
                PolylineId.CAR_ROUTE
            }

            RouteId.CAR_TO_GAS_STATION -> {
                PolylineId.STATION_ROUTE
            }
        }
    }

    /**
     * Возвращает метку для маршрута в зависимости от его типа и данных о маршруте.
     * @param id Идентификатор маршрута.
     * @param data Данные маршрута.
     * @return Метка маршрута или пустая строка, если данных нет.
     */
    private fun getRouteLabel(
        id: RouteId,
        data: RouteData?,
    ): String {
        // The user-to-car label shows duration, with showNextUnit set. The car-to-station label
        // shows distance. A null data gives an empty label.
        return when (id) {
            RouteId.USER_TO_CAR -> {
                data?.let {
                    timeMapper.formatDuration(
                        timeInSeconds = it.duration.toLong(),
                    )
                }
            }

            RouteId.CAR_TO_GAS_STATION -> {
                data?.let {
                    distanceMapper.formatDistance(it.distance)
                }
            }
        } ?: ""
    }

    /**
     * Создает пустые данные для маршрутов.
     *
     * @return Карта данных маршрутов (RouteId, RouteMapData) с пустыми значениями.
     */
    fun buildDefaultRoutes(): Map<RouteId, RouteMapData> {
        // Equivalent to buildRoutes with every route missing: both ids with empty polyline and
        // marker options.
        return collectRouteData(null)
    }

    /**
     * Строит данные для маршрутов на карту.
     *
     * @param routes Словарь полученных данных маршрутов.
     * @return Карта данных маршрутов (RouteId, RouteMapData).
     */
    fun buildRoutes(
        routes: Map<RouteId, RouteData>,
    ): Map<RouteId, RouteMapData> {
        return collectRouteData(routes)
    }
}
