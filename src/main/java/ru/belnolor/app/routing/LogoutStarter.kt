package ru.belnolor.app.routing

import ru.belnolor.registration.navigation.starter.LogoutFromDenyStarter
import ru.belnolor.settings.navigation.starter.LogoutFromSettingsStarter

/**
 * One type for the settings and deny logout entry points.
 */
interface LogoutStarter :
    LogoutFromSettingsStarter,
    LogoutFromDenyStarter
