/*
 * Sends analytics events to a backend endpoint, but only while analytics logging is enabled. Each
 * call starts a coroutine through the runner, which switches to the default dispatcher and posts
 * the event name and params. Errors passed to the error callback are ignored.
 */
package ru.belnolor.analytics_log_sender

import kotlinx.coroutines.withContext
import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.analytics.AnalyticsEventLogger
import ru.belnolor.analytics.AnalyticsName
import ru.belnolor.analytics_log_sender.data.api.AnalyticsLogSenderApi
import ru.belnolor.analytics_log_sender.data.dto.AnalyticsLogRequest
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

class AnalyticsLogSender(
    private val api: AnalyticsLogSenderApi,
    private val runner: CoroutineRunner,
    private val appInfoProvider: AppInfoProvider,
    private val dispatchersProvider: DispatchersProvider,
) : AnalyticsEventLogger {

    override fun log(analyticsNames: List<AnalyticsName>, event: AnalyticEvent) {
        // The flag is read on every call, so changing it affects later events without rebuilding
        // the sender.
        if (appInfoProvider.isAnalyticsLogEnabled) {
            // The tag is built from the event's string form, so each launch is labelled by its
            // event.
            runner.runCoroutine(
                tag = "send_event_$event",
                body = {
                    withContext(dispatchersProvider.defaultDispatcher) {
                        // The event name goes both into the name argument and into the request
                        // body next to the params.
                        api.sendEvent(
                            name = event.name,
                            body = AnalyticsLogRequest(
                                eventName = event.name,
                                params = event.params,
                            ),
                        )
                    }
                },
                error = { },
            )
        }
    }

    private companion object
}
