package ru.belnolor.cars.domain.entity

/** The search the cars response offers on the map: its query and the button title. */
data class CarsSearchData(val query: String?, val title: String?)
