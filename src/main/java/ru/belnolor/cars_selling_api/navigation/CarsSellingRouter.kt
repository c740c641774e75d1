package ru.belnolor.cars_selling_api.navigation

import ru.belnolor.cars_selling_api.navigation.params.CarSellingStartParams

/**
 * Opens the car-selling offer for a car.
 */
interface CarsSellingRouter {
    fun start(params: CarSellingStartParams)
}
