package ru.belnolor.cars_selling_api.navigation.params

import java.io.Serializable

/**
 * Start params of the car-selling screen: [id] is the car offered.
 */
data class CarSellingStartParams(
    val id: String
) : Serializable
