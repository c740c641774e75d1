/*
 * Crash reporting contract that callers use without depending on which backend is behind it.
 */
package ru.belnolor.deli_crashlytics_provider.crashlytics

interface DeliCrashlytics {

    fun setUserId(userId: String)

    fun recordException(error: Throwable)
}
