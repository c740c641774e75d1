/*
 * Fetches a route between two points from the route API and turns the response into route data
 * with the mapper. The query is built fresh on each call from the route type, either walking to a
 * car or driving to a gas station with the target's id. Polyline geometry is always requested.
 */
package ru.belnolor.cars.data.interactor

import ru.belnolor.cars.data.api.RouteApi
import ru.belnolor.cars.data.mapper.RouteDtoMapper
import ru.belnolor.cars.domain.entity.CarsMapRouteType
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.extensions.buildMap
import ru.belnolor.util.extensions.putPair

class RouteInteractor(
    private val api: RouteApi,
    private val dtoMapper: RouteDtoMapper
) {

    /**
     * Origin and destination go to the mapper as well as into the query, so the mapper has the
     * request endpoints next to the response.
     */
    suspend fun getRoute(
        origin: LatLon,
        destination: LatLon,
        routeType: CarsMapRouteType
    ) = dtoMapper.toRouteData(
        api.getRoute(buildMap { buildQueryParams(routeType, origin, destination) }),
        origin,
        destination
    )

    private fun MutableMap<String, String>.buildQueryParams(
        type: CarsMapRouteType,
        origin: LatLon,
        destination: LatLon
    ) {
        // The when is an expression and must cover every route type, so a new route type needs its
        // own branch with a mode, a type value and an id.
        val (mode, typeValue, id) = when (type) {
            is CarsMapRouteType.UserToCar -> Triple(
                "walking",
                "car",
                type.carId
            )

            is CarsMapRouteType.CarToGasStation -> Triple(
                "driving",
                "gas-station",
                type.objectId
            )
        }

        // Points are sent as their label text under the key names defined in the companion.
        putPair { PARAM_ORIGIN to origin.label }
        putPair { PARAM_DESTINATION to destination.label }
        putPair { PARAM_GEOMETRY to GEOMETRY_POLYLINE }
        putPair { PARAM_MODE to mode }
        putPair { PARAM_TYPE to typeValue }
        putPair { PARAM_ID to id }
    }

    private companion object {
        // Query
        const val PARAM_ORIGIN = "origin"
        const val PARAM_DESTINATION = "destination"
        const val PARAM_GEOMETRY = "geometry"
        const val PARAM_MODE = "mode"
        const val PARAM_TYPE = "type"
        const val PARAM_ID = "id"

        // Values
        const val GEOMETRY_POLYLINE = "polyline"
    }

}
