package ru.belnolor.cars.domain.entity

/** Key of a Region in the maps the cars layer keeps. */
data class RegionId(val value: String)
