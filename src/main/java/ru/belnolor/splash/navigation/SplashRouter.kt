package ru.belnolor.splash.navigation

import ru.belnolor.core.navigation.Router

/**
 * Router bound to SplashPath; it adds no members of its own.
 */
interface SplashRouter : Router<SplashPath>
