package ru.belnolor.map_new.domain.object_ids

/**
 * Marker groups; each has its own source in Sources.
 */
enum class MarkerId {
    REGIONS,
    GAS_STATIONS,
    CARS,
    CARS_HIGHLIGHT,
    FUEL,
    LOCKS,
    CAR_ROUTE_DISTANCE,
    STATION_ROUTE_DISTANCE,
    TRIP_PINS,
    ZONE_PIN,
    POI_PINS_OVER_CARS,
    POI_HINTS_OVER_CARS,
    POI_PINS_UNDER_CARS,
    POI_HINTS_UNDER_CARS,
    RENT_ROUTE_INCIDENTS,
}
