/*
 * Contract for opening the FAQ from whatever context the caller passes.
 */
package ru.belnolor.drawer.navigation.starter

import android.content.Context

interface FaqFromMainStarter {
    fun start(context: Context)
}
