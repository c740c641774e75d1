package ru.belnolor.cars.domain.entity

/** The routes the map can draw at once, each under its own polyline and marker ids. */
enum class RouteId { USER_TO_CAR, CAR_TO_GAS_STATION }
