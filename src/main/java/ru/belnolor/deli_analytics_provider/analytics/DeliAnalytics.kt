package ru.belnolor.deli_analytics_provider.analytics

/**
 * The device's analytics service, whichever the platform offers.
 */
interface DeliAnalytics {

    fun logEvent(name: String, params: Map<String, Any?>)

    fun setUserProperties(properties: Map<String, Any>)

    /**
     * The service's id of this app install; null when it has none.
     */
    suspend fun getAppInstanceId(): String?
}
