/*
 * Starts the settings screen from the caller's context with the given start params.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.settings.navigation.params.SettingsStartParams

interface SettingsFromDeeplinkStarter {
    fun startSettings(callerContext: Context, startParams: SettingsStartParams)
}
