package ru.belnolor.cars.domain.entity

/** The kind of a highlight, as the server keys it. */
data class CarHighlightType(val key: String)
