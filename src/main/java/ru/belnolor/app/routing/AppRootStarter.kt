package ru.belnolor.app.routing

import ru.belnolor.logout.navigation.starters.AppRootFromLogoutStarter
import ru.belnolor.registration.navigation.starter.AppRootFromRegistrationStarter

/**
 * One type for the logout, error interceptor and registration app-root entry points.
 */
interface AppRootStarter :
    AppRootFromLogoutStarter,
    AppRootFromErrorInterceptorStarter,
    AppRootFromRegistrationStarter
