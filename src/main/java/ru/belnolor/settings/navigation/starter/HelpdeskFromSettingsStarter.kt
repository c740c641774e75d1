package ru.belnolor.settings.navigation.starter

import android.content.Context
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams

/**
 * Opens a helpdesk request from the settings.
 */
interface HelpdeskFromSettingsStarter {
    fun startWithParams(context: Context, params: HelpdeskWriteStartParams)
}
