package ru.belnolor.app.routing

import ru.belnolor.deeplink.navigation.starter.SettingsFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.SettingsFromMainStarter
import ru.belnolor.registration.navigation.starter.SettingsFromRegistrationStarter

/**
 * One type for the main, registration and deeplink settings entry points.
 */
interface SettingsStarter :
    SettingsFromMainStarter,
    SettingsFromRegistrationStarter,
    SettingsFromDeeplinkStarter
