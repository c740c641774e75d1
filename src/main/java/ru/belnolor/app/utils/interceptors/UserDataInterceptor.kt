/*
 * Stamps every outgoing request with device, app and user context headers before passing it on.
 * Location headers are sent only while a feature toggle allows them, and the location-check flag
 * only while emulation is not allowed. The remaining headers are always set, except the AppsFlyer
 * id and advertising header, which are skipped when their providers have nothing.
 */
package ru.belnolor.app.utils.interceptors

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import ru.belnolor.analytics.appsflyer.AppsFlyerAnalytics
import ru.belnolor.common.domain.interactor.AdvertisingDataProvider
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.network.UserLocationProvider
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.util.domain.DeviceIdentificationProvider
import ru.belnolor.util.domain.DeviceSettingsManager
import ru.belnolor.util.extensions.booleanToInt

class UserDataInterceptor(
    private val deviceSettingsManager: DeviceSettingsManager,
    private val appInfoProvider: AppInfoProvider,
    private val userLocationProvider: UserLocationProvider,
    private val deviceIdentificationProvider: DeviceIdentificationProvider,
    private val appsFlyerAnalytics: AppsFlyerAnalytics,
    private val advertisingDataProvider: AdvertisingDataProvider,
    private val featureToggleReader: FeatureToggleReader
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val headersBuilder = originalRequest.newBuilder()

        if (featureToggleReader.isEnabled(Feature.AddLocationHeader)) {
            // Each value is sent only if its provider returns non-null; coordinates are joined as
            // "lat,lng".
            userLocationProvider.getLocation()?.also { (lat, lng) ->
                headersBuilder.header("coords", "${lat},${lng}")
            }
            userLocationProvider.getAccuracy()?.also {
                headersBuilder.header("geoaccuracy", it.toString())
            }
        }
        if (!featureToggleReader.isEnabled(Feature.AllowLocationEmulation)) {
            // The sent value is the inverse of isLocationEnabled passed through booleanToInt;
            // nothing is sent when the provider returns null.
            userLocationProvider.isLocationEnabled()?.also {
                headersBuilder.header("checkMode", it.not().booleanToInt().toString())
            }
        }
        // The timestamp is wall-clock time in epoch milliseconds at the moment of interception.
        headersBuilder.header("timestamp", System.currentTimeMillis().toString())
            .header("version", appInfoProvider.versionName)
            .header("AID", deviceIdentificationProvider.getAid())
            .header("UUID", deviceIdentificationProvider.getUuid())
            .header("os", "android")
            .header("osVersion", Build.VERSION.RELEASE)
            .also { builder ->
                appsFlyerAnalytics.getAppsFlyerUid()
                    .takeIf { it.isNotBlank() }
                    ?.also { appFlyerUid ->
                        builder.header("appsflyer-id", appFlyerUid)
                    }
            }
        // The header name comes from the provider itself, so a null result adds nothing.
        advertisingDataProvider.getAdvertisingData()?.also { data ->
            headersBuilder.header(data.name, data.value)
        }
        // The device's manufacturer and model, capitalized, e.g. "abc X1" gives "Abc X1".
        headersBuilder.header(
            "model",
            deviceSettingsManager.getDeviceModel().capitalize()
        )

        return chain.proceed(headersBuilder.build())
    }

    private companion object
}
