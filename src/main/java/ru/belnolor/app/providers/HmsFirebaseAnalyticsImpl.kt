/*
 * Adapts the generic analytics interface to a DeliAnalytics backend, passing user properties and
 * events through unchanged.
 */
package ru.belnolor.app.providers

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.analytics.HmsFirebaseAnalytics
import ru.belnolor.deli_analytics_provider.analytics.DeliAnalytics
import ru.belnolor.deli_analytics_provider_gms.analytics.FirebaseDeliAnalytics

class HmsFirebaseAnalyticsImpl(
    private val deliAnalytics: DeliAnalytics
) : HmsFirebaseAnalytics {

    /**
     * Evaluated on each read: "firebase" when the backend is a FirebaseDeliAnalytics, otherwise an
     * empty string.
     */
    override val name: String
        get() = if (deliAnalytics is FirebaseDeliAnalytics) {
            "firebase"
        } else {
            ""
        }

    override fun setProperties(properties: Map<String, Any>) {
        deliAnalytics.setUserProperties(properties)
    }

    override fun logEvent(event: AnalyticEvent) {
        // Only the event's name and params are passed on.
        deliAnalytics.logEvent(event.name, event.params)
    }
}
