package ru.belnolor.cars.domain.entity.marker

/** The forms a car takes on the map; the zoom level and focus decide which of them show. */
enum class CarDataType { DOT, CAR, MODEL, LOCK, LOCATION_PIN, HIGHLIGHT }
