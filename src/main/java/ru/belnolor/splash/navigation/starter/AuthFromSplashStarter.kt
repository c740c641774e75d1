/*
 * Navigation contract that opens authorization from the splash, configured by AuthStartParams.
 */
package ru.belnolor.splash.navigation.starter

import android.content.Context
import ru.belnolor.authorization_api.navigation.AuthStartParams

interface AuthFromSplashStarter {
    fun start(context: Context, startParams: AuthStartParams)
}
