package ru.belnolor.app.routing

import ru.belnolor.cars.navigation.starter.BonusFromCarsStarter
import ru.belnolor.deeplink.navigation.starter.BonusFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.BonusFromMainStarter
import ru.belnolor.registration.navigation.starter.BonusFromRegistrationStarter

/**
 * One type for the map, deeplink, registration and drawer entry points to the bonuses.
 */
interface BonusStarter :
    BonusFromCarsStarter,
    BonusFromDeeplinkStarter,
    BonusFromRegistrationStarter,
    BonusFromMainStarter
