package ru.belnolor.app.providers

import android.content.SharedPreferences
import ru.belnolor.network.ApiUrlChanger
import ru.belnolor.util.android.extensions.stringPreference

class ApiUrlChangerDebugImpl(
    prefs: SharedPreferences,
    apiUrl: () -> String
) : ApiUrlChanger {

    /**
     * Read and written through the PREF_API_URL preference; apiUrl is handed over as a lambda.
     */
    override var url: String by prefs.stringPreference(apiUrl, { PREF_API_URL })

    companion object {
        private const val PREF_API_URL = "PREF_API_URL"
    }
}
