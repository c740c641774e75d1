package ru.belnolor.cars.navigation

import ru.belnolor.core.navigation.Router

/** Opens the screens of [RentPath] in their container of the map screen. */
interface RentRouter : Router<RentPath>
