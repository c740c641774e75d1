package ru.belnolor.support.navigation.starter

import android.content.Context

/**
 * Opens the FAQ from the support screen.
 */
interface FaqFromSupportStarter {
    fun start(context: Context)
}
