package ru.belnolor.transit.navigation.params

import java.io.Serializable

/** The transit-zone tariff chosen on a car card: the car, the tariff, its model name and price. */
data class TransitZoneSelectStartParams(
    val carId: String,
    val tariffId: String,
    val modelName: String,
    val price: String,
) : Serializable
