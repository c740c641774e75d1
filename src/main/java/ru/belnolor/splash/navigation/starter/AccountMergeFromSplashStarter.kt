/*
 * Navigation contract that opens account merge from the splash, given a Context.
 */
package ru.belnolor.splash.navigation.starter

import android.content.Context

interface AccountMergeFromSplashStarter {
    fun start(context: Context)
}
