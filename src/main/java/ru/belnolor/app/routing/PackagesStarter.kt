package ru.belnolor.app.routing

import ru.belnolor.car.navigation.info.starter.PackagesFromCarInfoStarter
import ru.belnolor.deeplink.navigation.starter.PackagesFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.PackagesFromMainStarter

/**
 * One type for the drawer and deeplink entry points to the packages screen.
 */
interface PackagesStarter :
    PackagesFromCarInfoStarter,
    PackagesFromMainStarter,
    PackagesFromDeeplinkStarter
