/*
 * Implements DeliCrashlytics by forwarding each call unchanged to the injected FirebaseCrashlytics
 * instance. No filtering or extra handling is added.
 */
package ru.belnolor.deli_crashlytics_provider.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class FirebaseDeliCrashlytics(
    private val firebase: FirebaseCrashlytics,
) : DeliCrashlytics {

    override fun setUserId(userId: String) {
        firebase.setUserId(userId)
    }

    override fun recordException(error: Throwable) {
        firebase.recordException(error)
    }
}
