// Stand-in for Google's advertising id client (play-services-ads-identifier is not served here):
// it answers as a device whose user limited ad tracking, with no id.
package com.google.android.gms.ads.identifier

import android.content.Context

object AdvertisingIdClient {

    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = Info(id = null, isLimitAdTrackingEnabled = true)
}
