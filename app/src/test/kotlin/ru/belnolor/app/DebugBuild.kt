package ru.belnolor.app

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ru.belnolor.app.providers.AppInfoProviderImpl

/**
 * Tests and the start run the debug build type, as Android's unit tests do. AppInfoProviderImpl
 * holds the release build's fixed values; this shadow (robolectric.properties) reports a debug
 * build, whose API-URL setting (PREF_API_URL) points the app at the stand-in server.
 */
@Implements(AppInfoProviderImpl::class)
class DebugBuild {
    @Implementation
    fun isDebug(): Boolean = true
}
