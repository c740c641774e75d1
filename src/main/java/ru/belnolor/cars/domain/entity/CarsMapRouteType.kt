package ru.belnolor.cars.domain.entity

import ru.belnolor.gas_stations.domain.entity.GasStationId

/** What a route leads to; [kind] is the slot it takes on the map. */
sealed class CarsMapRouteType(val kind: RouteId) {

    /** Walking route from the user to a car. */
    data class UserToCar(val carId: String, val objectId: String?) : CarsMapRouteType(RouteId.USER_TO_CAR)

    /** Driving route from the rented car to a gas station. */
    data class CarToGasStation(val objectId: GasStationId) : CarsMapRouteType(RouteId.CAR_TO_GAS_STATION)
}
