package ru.belnolor.cars.domain.entity

/** Key of a Model in the maps the cars layer keeps. */
data class ModelId(val value: String)
