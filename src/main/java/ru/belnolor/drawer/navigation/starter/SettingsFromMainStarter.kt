/*
 * Contract for opening settings from a context, with start params chosen by the caller.
 */
package ru.belnolor.drawer.navigation.starter

import android.content.Context
import ru.belnolor.settings.navigation.params.SettingsStartParams

interface SettingsFromMainStarter {
    fun startSettings(context: Context, params: SettingsStartParams)
}
