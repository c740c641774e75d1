package stub.server

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Points the app at this server through its own API-URL setting (the PREF_API_URL preference that
 * ApiUrlChangerDebugImpl reads from the default preferences). Call before the app builds its
 * network clients.
 */
fun StubServer.pointAppAt(context: Context) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PREF_API_URL", url).commit()
}
