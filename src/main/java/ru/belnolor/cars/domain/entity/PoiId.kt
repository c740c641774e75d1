package ru.belnolor.cars.domain.entity

/** Key of a Poi in the maps the cars layer keeps. */
data class PoiId(val value: String)
