package ru.belnolor.cars.navigation

import ru.belnolor.core.navigation.Router

/** Opens the screens of [OverlayPath] in their container of the map screen. */
interface OverlayRouter : Router<OverlayPath>
