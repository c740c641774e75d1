/*
 * Writes one Timber info message per analytics event. The message names the target analytics, the
 * event name and each param on its own line as "key : value".
 */
package ru.belnolor.app.providers

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.analytics.AnalyticsEventLogger
import ru.belnolor.analytics.AnalyticsName
import timber.log.Timber

class DeliAnalyticsLogger : AnalyticsEventLogger {

    override fun log(
        analyticsNames: List<AnalyticsName>,
        event: AnalyticEvent
    ) {
        val logMessage = buildString {
            append("Send analytics event to ")
            append(analyticsNames)

            append("\nevent:")
            append("\n").append(event.name)

            // takeIf turns an empty map into null, so events without params get no "params:"
            // header.
            val params = event.params.takeIf { it.isNotEmpty() }
            if (params != null) {
                append("\nparams:")
                params.forEach { (key, value) ->
                    append("\n").append("$key : $value")
                }
            }
        }

        Timber.i(logMessage)
    }
}
