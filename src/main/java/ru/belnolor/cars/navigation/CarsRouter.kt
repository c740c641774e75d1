package ru.belnolor.cars.navigation

import ru.belnolor.core.navigation.Router

/** Opens the screens of [CarsPath] in their container of the map screen. */
interface CarsRouter : Router<CarsPath>
