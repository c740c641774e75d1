/*
 * Starts the debug screen from the given context after a shake.
 */
package ru.belnolor.debug.navigation.starter

import android.content.Context

interface DebugScreenFromShakeStarter {
    fun start(context: Context)
}
