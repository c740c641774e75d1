/*
 * Reports the analytics app-instance id as the client id, or an empty string when no DeliAnalytics
 * backend is injected.
 */
package ru.belnolor.app.providers

import ru.belnolor.analytics.AnalyticsClientIdProvider
import ru.belnolor.deli_analytics_provider.analytics.DeliAnalytics

class HmsFirebaseAnalyticsClientIdProvider(
    private val deliAnalytics: DeliAnalytics?,
) : AnalyticsClientIdProvider {

    override suspend fun getClientId(): String {
        return deliAnalytics?.getAppInstanceId().orEmpty()
    }
}
