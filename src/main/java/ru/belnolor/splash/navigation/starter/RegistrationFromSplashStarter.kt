/*
 * Navigation contract that starts registration from the splash, given a Context.
 */
package ru.belnolor.splash.navigation.starter

import android.content.Context

interface RegistrationFromSplashStarter {
    fun startRegistration(context: Context)
}
