/*
 * Forwards user ids and exceptions to DeliCrashlytics. A null user id is replaced by the text
 * "null", so the forwarded id is never a Kotlin null.
 */
package ru.belnolor.app.providers

import ru.belnolor.deli_crashlytics_provider.crashlytics.DeliCrashlytics
import ru.belnolor.util.domain.Crashlytics

class CrashlyticsImpl(
    private val deliCrashlytics: DeliCrashlytics
) : Crashlytics {

    override fun setUserId(userId: String?) {
        deliCrashlytics.setUserId(userId ?: "null")
    }

    override fun recordException(error: Throwable) {
        deliCrashlytics.recordException(error)
    }
}
