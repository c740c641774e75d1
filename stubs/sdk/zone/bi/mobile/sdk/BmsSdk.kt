// Stand-in for the BI.ZONE SDK's entry types (zone.bi.mobile is not served here), as spay.checkout's
// BmsSdkHolder and fingerprint.collect's SdkApiProvider call them: the builder takes the settings
// and dependencies, reports to its init listener (b() ready, a(error) failed) and builds the SDK.
package zone.bi.mobile.sdk

import android.content.Context

open class BmsSdkSettings

interface BmsSdkDependencies

interface ApiProvider

interface BmsSdkInitListener {
    fun a(error: String)
    fun b()
}

class BmsSdk internal constructor(val context: Context, val settings: BmsSdkSettings, val dependencies: BmsSdkDependencies)

class BmsSdkBuilder(private val context: Context, private val settings: BmsSdkSettings, private val dependencies: BmsSdkDependencies) {
    private var listener: BmsSdkInitListener? = null

    fun b(listener: BmsSdkInitListener): BmsSdkBuilder = apply { this.listener = listener }

    fun a(): BmsSdk = BmsSdk(context.applicationContext ?: context, settings, dependencies).also { listener?.b() }
}
