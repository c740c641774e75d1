package ru.belnolor.car.navigation.rent_pause_map

import ru.belnolor.core.navigation.Router

/** Opens what the pause place map's paths stand for. */
interface RentPauseMapRouter : Router<RentPauseMapPath>
