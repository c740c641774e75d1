/*
 * Contract for opening the packages screen from whatever context the caller passes.
 */
package ru.belnolor.drawer.navigation.starter

import android.content.Context

interface PackagesFromMainStarter {
    fun start(context: Context)
}
