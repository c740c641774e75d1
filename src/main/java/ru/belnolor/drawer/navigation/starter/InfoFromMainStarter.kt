/*
 * Contract for opening the info screen from whatever context the caller passes.
 */
package ru.belnolor.drawer.navigation.starter

import android.content.Context

interface InfoFromMainStarter {
    fun start(context: Context)
}
