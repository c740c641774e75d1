package ru.belnolor.settings.navigation.starter

import android.content.Context

/**
 * Logs the user out from the settings.
 */
interface LogoutFromSettingsStarter {
    fun start(context: Context)
}
