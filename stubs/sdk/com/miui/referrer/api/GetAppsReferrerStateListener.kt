// Stand-in for the listener type of Xiaomi's GetApps install-referrer library, which the app does
// not ship. The AppsFlyer SDK implements it, and the JVM host needs the type to load the SDK; the
// client class stays absent, so the SDK skips that referrer as it does on a phone without it.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}
