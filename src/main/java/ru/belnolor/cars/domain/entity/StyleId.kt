package ru.belnolor.cars.domain.entity

/** Key of a Style in the maps the cars layer keeps. */
data class StyleId(val value: String)
