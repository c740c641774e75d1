/*
 * Navigation contract that opens the deny screen from the splash, given a Context.
 */
package ru.belnolor.splash.navigation.starter

import android.content.Context

interface DenyFromSplashStarter {
    fun start(context: Context)
}
