/*
 * Wires the app's dependencies into the two interceptors that the network layer obtains through
 * BaseInterceptorsProvider. UserDataInterceptor receives the device, app, location,
 * identification, attribution, advertising and feature-toggle sources. ErrorInterceptor receives
 * the root-screen starter and Gson.
 */
package ru.belnolor.app.providers

import com.google.gson.Gson
import ru.belnolor.analytics.appsflyer.AppsFlyerAnalytics
import ru.belnolor.app.routing.AppRootFromErrorInterceptorStarter
import ru.belnolor.app.utils.interceptors.ErrorInterceptor
import ru.belnolor.app.utils.interceptors.UserDataInterceptor
import ru.belnolor.common.domain.interactor.AdvertisingDataProvider
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.network.UserLocationProvider
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.network.interceptors.BaseInterceptorsProvider
import ru.belnolor.util.domain.DeviceIdentificationProvider
import ru.belnolor.util.domain.DeviceSettingsManager

class BaseInterceptorsProviderImpl(
    private val deviceSettingsManager: DeviceSettingsManager,
    private val appInfoProvider: AppInfoProvider,
    private val userLocationProvider: UserLocationProvider,
    private val deviceIdentificationProvider: DeviceIdentificationProvider,
    private val appRootFromErrorInterceptorStarter: AppRootFromErrorInterceptorStarter,
    private val gson: Gson,
    private val appsFlyerAnalytics: AppsFlyerAnalytics,
    private val advertisingDataProvider: AdvertisingDataProvider,
    private val featureToggleReader: FeatureToggleReader
) : BaseInterceptorsProvider {

    /**
     * Each call builds fresh interceptor instances that share the same injected dependencies. The
     * list keeps UserDataInterceptor before ErrorInterceptor, so any change to the order changes
     * the order the network layer receives.
     */
    override fun interceptors() = listOf(
        UserDataInterceptor(
            deviceSettingsManager,
            appInfoProvider,
            userLocationProvider,
            deviceIdentificationProvider,
            appsFlyerAnalytics,
            advertisingDataProvider,
            featureToggleReader
        ),
        ErrorInterceptor(
            appRootFromErrorInterceptorStarter,
            gson
        )
    )
}
