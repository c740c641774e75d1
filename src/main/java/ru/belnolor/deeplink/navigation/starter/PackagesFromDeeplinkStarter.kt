/*
 * Starts the packages screen from a context when a deeplink names it.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context

interface PackagesFromDeeplinkStarter {
    fun start(context: Context)
}
