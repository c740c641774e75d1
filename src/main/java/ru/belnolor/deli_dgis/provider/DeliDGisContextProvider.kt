/*
 * Builds one map SDK context for the app on demand and hands it out through dGisContext. The first
 * read runs DGis.initialize with the application context, sends SDK log messages at error level to
 * crash reporting as exceptions, and passes granted data collection consent. Every later read
 * returns that same instance.
 */
package ru.belnolor.deli_dgis.provider

import android.content.Context
import ru.belnolor.deli_dgis.data.DGisLogException
import ru.belnolor.util.domain.Crashlytics
import ru.alneria.sdk.DGis
import ru.alneria.sdk.LogLevel
import ru.alneria.sdk.LogMessage
import ru.alneria.sdk.LogOptions
import ru.alneria.sdk.LogSink
import ru.alneria.sdk.PersonalDataCollectionConsent

class DeliDGisContextProvider(
    private val appContext: Context,
    private val crashlytics: Crashlytics
) {

    /**
     * Kotlin's default lazy is synchronized, so initialization runs once even if threads race on
     * the first access.
     */
    private val dGisContextLazy = lazy { createDGisContext() }
    private val lazyDGisContext by dGisContextLazy

    val dGisContext get() = lazyDGisContext

    // SDK error logs are reported to crash reporting
    private fun createDGisContext(): ru.alneria.sdk.Context {
        return DGis.initialize(
            appContext = appContext,
            logOptions = LogOptions(
                level = LogLevel.ERROR,
                sink = object : LogSink {
                    override fun write(message: LogMessage) {
                        crashlytics.recordException(DGisLogException(message))
                    }
                }
            ),
            dataCollectConsent = PersonalDataCollectionConsent.GRANTED
        )
    }

}
