package ru.belnolor.car.navigation.rent_stop_map

import ru.belnolor.core.navigation.Router

/** Opens what the stop place map's paths stand for. */
interface RentStopMapRouter : Router<RentStopMapPath>
