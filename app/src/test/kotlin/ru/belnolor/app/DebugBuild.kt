package ru.belnolor.app

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ru.belnolor.app.providers.AppInfoProviderImpl
import ru.belnolor.network.Environment

/**
 * Tests and the start run the debug build type, as Android's unit tests do. AppInfoProviderImpl
 * holds the release build's fixed values; this shadow (robolectric.properties) reports a debug
 * build, whose API-URL setting (PREF_API_URL) points the app at the stand-in server. The chat's
 * own server, which that setting doesn't reach, follows it too.
 */
@Implements(AppInfoProviderImpl::class)
class DebugBuild {
    @Implementation
    fun isDebug(): Boolean = true

    @Implementation
    fun getEnvironment(): Environment {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        val apiUrl = prefs.getString("PREF_API_URL", null)
        return Environment(
            "https://api.carshare.example",
            apiUrl ?: "https://flash.carshare.example",
            "https://api.carshare.example/amplifier",
            ""
        )
    }
}
