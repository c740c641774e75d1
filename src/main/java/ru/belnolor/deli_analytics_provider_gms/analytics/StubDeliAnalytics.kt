package ru.belnolor.deli_analytics_provider_gms.analytics

import ru.belnolor.deli_analytics_provider.analytics.DeliAnalytics

/**
 * Chosen when Play Services is unavailable. Events and properties are dropped; there is no app
 * instance id.
 */
internal class StubDeliAnalytics : DeliAnalytics {

    override fun logEvent(name: String, params: Map<String, Any?>) = Unit

    override fun setUserProperties(properties: Map<String, Any>) = Unit

    override suspend fun getAppInstanceId(): String? = null
}
