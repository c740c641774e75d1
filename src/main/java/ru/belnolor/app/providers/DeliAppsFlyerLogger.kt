/*
 * Forwards AppsFlyer log messages to Timber at debug level.
 */
package ru.belnolor.app.providers

import ru.belnolor.analytics.appsflyer.AppsFlyerLogger
import timber.log.Timber

class DeliAppsFlyerLogger : AppsFlyerLogger {

    override fun log(message: String) {
        Timber.d(message)
    }
}
