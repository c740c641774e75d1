package ru.belnolor.cars.domain.entity

/** Key of a Option in the maps the cars layer keeps. */
data class OptionId(val value: String)
