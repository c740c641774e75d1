package ru.belnolor.cars.domain.entity

/** Key of a Class in the maps the cars layer keeps. */
data class ClassId(val value: String)
