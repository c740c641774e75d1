/*
 * Fans each event out to a list of sinks. The transformers rewrite the event in order, each sink
 * that accepts the result logs it, and then every logger receives the names of those sinks
 * together with the event.
 */
package ru.belnolor.analytics

class CompositeAnalytics(
    private val analytics: List<Analytics>,
    private val eventTransformers: List<AnalyticsEventTransformer>?,
    private val eventLoggers: List<AnalyticsEventLogger>?,
) : Analytics {

    override val name = "composite"

    override fun init() {
        analytics.forEach { it.init() }
    }

    override fun logEvent(event: AnalyticEvent) {
        val transformedEvent = eventTransformers.applyTransformers(event)
        // The sequence is lazy, so accepts runs again each time a logger reads it.
        val iteratedAnalytics = analytics.asSequence().filter { it.accepts(transformedEvent) }
        iteratedAnalytics.forEach { it.logEvent(transformedEvent) }
        eventLoggers?.forEach { it.log(iteratedAnalytics.map { analytics -> analytics.name }.toList(), transformedEvent) }
    }

    private fun List<AnalyticsEventTransformer>?.applyTransformers(event: AnalyticEvent): AnalyticEvent {
        // A null transformer list leaves the event unchanged, and each transformer receives the
        // previous one's output.
        return this?.fold(event) { e, transformer -> transformer.transform(e) } ?: event
    }

}
