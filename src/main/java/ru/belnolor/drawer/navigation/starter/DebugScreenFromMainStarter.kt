/*
 * Contract for opening the debug screen from whatever context the caller passes.
 */
package ru.belnolor.drawer.navigation.starter

import android.content.Context

interface DebugScreenFromMainStarter {
    fun start(context: Context)
}
