package ru.belnolor.settings.navigation.starter

import android.content.Context

/**
 * Opens the account deletion from the settings.
 */
interface DeleteAccountFromSettingsStarter {
    fun start(context: Context)
}
