/*
 * Navigation contract that opens the main screen from the splash, with MainStartParams.
 */
package ru.belnolor.splash.navigation.starter

import android.content.Context
import ru.belnolor.main.navigation.MainStartParams

interface MainFromSplashStarter {
    fun start(context: Context, params: MainStartParams)
}
