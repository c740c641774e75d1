package ru.belnolor.app.routing

import ru.belnolor.cars.navigation.starter.GeoZonesFromCarsStarter
import ru.belnolor.deeplink.navigation.starter.GeoZonesFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.GeoZonesFromDrawerStarter

/**
 * One type for the deeplink, drawer and map entry points to the paid zones screen.
 */
interface GeoZonesStarter :
    GeoZonesFromDeeplinkStarter,
    GeoZonesFromDrawerStarter,
    GeoZonesFromCarsStarter
