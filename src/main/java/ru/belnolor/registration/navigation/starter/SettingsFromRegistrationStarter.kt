/*
 * startSettings takes a Context and SettingsStartParams, neither of them nullable.
 */
package ru.belnolor.registration.navigation.starter

import android.content.Context
import ru.belnolor.settings.navigation.params.SettingsStartParams

interface SettingsFromRegistrationStarter {
    fun startSettings(context: Context, params: SettingsStartParams)
}
