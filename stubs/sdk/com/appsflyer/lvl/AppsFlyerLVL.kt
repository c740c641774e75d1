// Stand-in for AppsFlyer's optional license-check add-on (com.appsflyer.lvl), which the app does not
// ship. The AppsFlyer SDK refers to it, and the JVM host needs its types to load the SDK at all;
// checkLicense acts as the absent add-on does on a phone: it throws, and the SDK catches that.
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {

    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)
        fun onLvlFailure(e: Exception?)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener) {
        throw UnsupportedOperationException("no license check add-on")
    }
}
