/*
 * Builds the map of request headers for the web viewer from injected providers: the auth token,
 * locale, platform, app version, device identifiers and OS data. Feature toggles decide whether
 * location coordinates, location accuracy and the location check flag are added. The AppsFlyer id
 * and one advertising entry are added only when present. Each call returns a new mutable map, so a
 * caller can edit it without affecting later calls.
 */
package ru.belnolor.app.providers

import android.os.Build
import java.util.TimeZone

import ru.belnolor.analytics.appsflyer.AppsFlyerAnalytics
import ru.belnolor.common.domain.interactor.AdvertisingDataProvider
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.network.PlatformProvider
import ru.belnolor.network.TokenProvider
import ru.belnolor.network.UserLocationProvider
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.util.domain.DeviceIdentificationProvider
import ru.belnolor.util.domain.DeviceSettingsManager
import ru.belnolor.util.extensions.booleanToInt
import ru.belnolor.web_viewer_api.interactor.WebViewerHeadersProvider

class WebViewerHeadersProviderImpl(
    private val tokenProvider: TokenProvider,
    private val platformProvider: PlatformProvider,
    private val appInfoProvider: AppInfoProvider,
    private val languageProvider: LanguageProvider,
    private val deviceSettingsManager: DeviceSettingsManager,
    private val userLocationProvider: UserLocationProvider,
    private val deviceIdentificationProvider: DeviceIdentificationProvider,
    private val appsFlyerAnalytics: AppsFlyerAnalytics,
    private val advertisingDataProvider: AdvertisingDataProvider,
    private val featureToggleReader: FeatureToggleReader
) : WebViewerHeadersProvider {

    /**
     * Values are read fresh on each call, so timestamp is the current epoch time in milliseconds
     * and the bearer token is whatever the token provider holds at that moment.
     */
    override fun getHeaders(): MutableMap<String, String> {
        // The device's manufacturer and model, with its first letter upper-cased.
        val model = deviceSettingsManager.getDeviceModel().capitalize()
        return mutableMapOf<String, String>().apply {
            // When the token is null, orEmpty leaves only the "Bearer " prefix and the header is
            // still sent rather than omitted.
            this["Authorization"] = "Bearer ${tokenProvider.getToken().orEmpty()}"
            // Only the language code of the locale is sent, for example "en" for an en-US locale,
            // without the country part.
            this["Accept-Language"] = languageProvider.getLocale().language
            this["platform"] = platformProvider.getPlatform()
            // This is the zone id of the device's default zone, such as "America/Los_Angeles", not
            // a numeric offset.
            this["timezone"] = TimeZone.getDefault().id
            this["timestamp"] = System.currentTimeMillis().toString()
            this["version"] = appInfoProvider.versionName
            this["AID"] = deviceIdentificationProvider.getAid()
            this["UUID"] = deviceIdentificationProvider.getUuid()
            this["os"] = "android"
            this["osVersion"] = Build.VERSION.RELEASE
            this["model"] = model

            if (featureToggleReader.isEnabled(Feature.AddLocationHeader)) {
                // Coords and geoaccuracy are each added on their own when their value is non-null;
                // coords is formatted as "lat,lon", for example "1.5,2.25".
                userLocationProvider.getLocation()?.let { l -> this["coords"] = "${l.lat},${l.lon}" }
                userLocationProvider.getAccuracy()?.let { geoaccuracy -> this["geoaccuracy"] = geoaccuracy.toString() }
            }

            // Location check mode is only sent when location emulation is not allowed
            if (!featureToggleReader.isEnabled(Feature.AllowLocationEmulation)) {
                // A null result leaves checkMode out; otherwise the flag is inverted before
                // conversion, so the value encodes that location is disabled.
                userLocationProvider.isLocationEnabled()?.let { isEnabled ->
                    this["checkMode"] = (!isEnabled).booleanToInt().toString()
                }
            }

            // Empty or whitespace-only ids are skipped, so this header is never sent blank.
            appsFlyerAnalytics.getAppsFlyerUid().takeIf { it.isNotBlank() }?.let { uid ->
                this["appsflyer-id"] = uid
            }


            // The advertising entry supplies its own header name; because it is written last, it
            // overwrites any key with the same name set above.
            advertisingDataProvider.getAdvertisingData()?.let {
                this[it.name] = it.value
            }
        }
    }

    private companion object
}
