package ru.belnolor.cars.domain.entity

import ru.belnolor.util.data.LatLon

/** A route to request and show; [zoomToRoute] moves the camera onto it once it is loaded. */
data class CarRouteParams(
    val carRouteType: CarsMapRouteType,
    val originLocation: LatLon,
    val destinationLocation: LatLon,
    val zoomToRoute: Boolean,
)
