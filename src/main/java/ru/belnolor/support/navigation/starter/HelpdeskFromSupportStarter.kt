package ru.belnolor.support.navigation.starter

import android.content.Context

/**
 * Opens the helpdesk from the support screen.
 */
interface HelpdeskFromSupportStarter {
    fun start(context: Context)
}
