package ru.belnolor.app.routing

import ru.belnolor.car.navigation.info.starter.FavoritesFromCarInfoStarter
import ru.belnolor.deeplink.navigation.starter.FavoritesFromDeeplinkStarter
import ru.belnolor.settings.navigation.starter.FavoritesFromProfileStarter

/**
 * One type for the profile, car card and deeplink entry points to the favourite addresses.
 */
interface FavoritesStarter :
    FavoritesFromProfileStarter,
    FavoritesFromCarInfoStarter,
    FavoritesFromDeeplinkStarter
