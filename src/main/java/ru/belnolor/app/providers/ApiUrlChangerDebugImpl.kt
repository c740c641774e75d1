package ru.belnolor.app.providers

import android.content.SharedPreferences
import ru.belnolor.network.ApiUrlChanger
import ru.belnolor.util.android.extensions.stringPreference

class ApiUrlChangerDebugImpl(
    prefs: SharedPreferences,
    apiUrlInitialStringProvider: () -> String
) : ApiUrlChanger {

    /**
     * Read and written through the PREF_API_URL preference; the initial URL is handed over as a lambda.
     */
    override var apiUrl: String by prefs.stringPreference(apiUrlInitialStringProvider, { PREF_API_URL })

    companion object {
        private const val PREF_API_URL = "PREF_API_URL"
    }
}
