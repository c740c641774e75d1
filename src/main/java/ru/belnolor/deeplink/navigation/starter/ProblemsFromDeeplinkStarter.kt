/*
 * Starts the problems screen from a context when a deeplink names it.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context

interface ProblemsFromDeeplinkStarter {
    fun start(context: Context)
}
