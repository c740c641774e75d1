/*
 * Contract for an analytics sink that is initialized, receives events and selects events by its
 * name.
 */
package ru.belnolor.analytics

interface Analytics {
    val name: String

    fun init()

    fun setProperties(properties: Map<String, Any>) = Unit

    fun accepts(event: AnalyticEvent): Boolean {
        // An empty target list sends the event to every sink.
        return event.analytics.isEmpty() || event.analytics.contains(name)
    }

    fun logEvent(event: AnalyticEvent)
}
