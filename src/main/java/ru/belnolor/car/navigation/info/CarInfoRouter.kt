package ru.belnolor.car.navigation.info

import ru.belnolor.core.navigation.Router

/** Opens what the car card's paths stand for. */
interface CarInfoRouter : Router<CarInfoPath>
