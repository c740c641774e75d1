/*
 * Opens the settings host screen, passing the start params into the intent that
 * SettingsHostActivity.newIntent builds.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.settings.navigation.params.SettingsStartParams
import ru.belnolor.settings.ui.SettingsHostActivity

class SettingsStarterImpl : SettingsStarter {

    override fun startSettings(context: Context, params: SettingsStartParams) {
        context.startActivity(SettingsHostActivity.newIntent(context, params))
    }

}
