package ru.belnolor.cars.domain.entity

import java.io.Serializable

/**
 * A car's identifier, kept apart from other strings.
 */
data class CarId(val value: String) : Serializable
