/*
 * A sink for AppsFlyer log messages, each passed as one string.
 */
package ru.belnolor.analytics.appsflyer

interface AppsFlyerLogger {
    fun log(message: String)
}
