/*
 * Sends events to the AppsFlyer SDK and exposes its customer user id, deep link and uninstall
 * token calls. init configures the shared AppsFlyerLib instance once and stores it. Every other
 * method uses that stored reference, so calls made before init are dropped and reported through
 * the logger, and getAppsFlyerUid returns an empty string. Before each event, the customer user id
 * is filled in from the provider if the SDK holds none.
 */
package ru.belnolor.analytics.appsflyer

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.analytics.Analytics

@SuppressLint("HardwareIds")
class AppsFlyerAnalytics(
    private val context: Context,
    private val appsFlyerKey: String,
    private val host: String,
    private val customerUserIdProvider: AppsFlyersCustomerUserIdProvider,
    private val appsFlyerLogger: AppsFlyerLogger,
    private val storeName: String
) : Analytics {

    override val name = "appsflyer"

    /**
     * Stays null until init finishes, and being non-null marks the SDK as ready.
     */
    private var appsFlyerLib: AppsFlyerLib? = null

    override fun init() {
        // Repeat calls return here, so setup runs only once per instance.
        if (appsFlyerLib != null) return

        AppsFlyerLib.getInstance().apply {
            // A blank host skips the call and leaves the SDK's own host in place.
            if (host.isNotBlank()) {
                setHost("", host)
            }
            // Every conversion callback is a no-op, because the listener is only passed to satisfy
            // init.
            init(appsFlyerKey, object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(data: MutableMap<String, Any>?) = Unit

                override fun onConversionDataFail(error: String?) = Unit

                override fun onAppOpenAttribution(data: MutableMap<String, String>?) = Unit

                override fun onAttributionFailure(error: String?) = Unit
            }, context)
            anonymizeUser(false)
            setDebugLog(false)
            start(context)
            // Reading or setting the Android ID may throw, and any failure is swallowed so that
            // setup continues.
            kotlin.runCatching {
                setAndroidIdData(
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toString()
                )
            }
            setOutOfStore(storeName)
            // Assigned last, so if an earlier step throws, the field stays null and a later init
            // runs setup again.
            appsFlyerLib = this
        }
    }

    override fun logEvent(event: AnalyticEvent) {
        withLib { lib ->
            val customerUserId = AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID)
            // The id is only set while the SDK has none. A blank id from the provider is skipped,
            // so the provider is asked again on the next event.
            if (customerUserId.isNullOrBlank()) {
                customerUserIdProvider.getCustomerUserId().let { id ->
                    if (id.isNotBlank()) {
                        lib.setCustomerUserId(id)
                    }
                }
            }
            lib.logEvent(context, event.name, event.params)
        }
    }

    fun clearCustomerUserId() {
        withLib { lib ->
            lib.setCustomerUserId(null)
        }
    }

    fun getAppsFlyerUid(): String {
        return appsFlyerLib?.getAppsFlyerUID(context) ?: ""
    }

    fun subscribeDeepLink(deeplink: (String) -> Unit) {
        withLib { lib ->
            lib.subscribeForDeepLink { result ->
                val deepLink = result.deepLink.deepLinkValue
                // Results that carry no deep link value are ignored.
                if (deepLink != null) {
                    deeplink.invoke(deepLink)
                }
            }
        }
    }

    fun unsubscribeDeepLink() {
        // Passing null replaces the listener that subscribeDeepLink registered.
        withLib { lib ->
            lib.subscribeForDeepLink(null)
        }
    }

    fun updateUninstallToken(token: String) {
        // Unlike the withLib callers, this does nothing without logging before init.
        appsFlyerLib?.updateServerUninstallToken(context, token)
    }

    /**
     * Runs the block with the stored instance, or logs that init must be called first.
     */
    private fun withLib(block: (AppsFlyerLib) -> Unit) {
        val lib = appsFlyerLib
        if (lib != null) {
            block.invoke(lib)
        } else {
            appsFlyerLogger.log(
                "Appsflyer is not initialized\n" +
                    "Call init() function previously"
            )
        }
    }
}
