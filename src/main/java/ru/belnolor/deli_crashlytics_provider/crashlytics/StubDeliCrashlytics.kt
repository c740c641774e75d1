/*
 * DeliCrashlytics chosen when Play services are unavailable. Both methods discard their arguments.
 */
package ru.belnolor.deli_crashlytics_provider.crashlytics

internal class StubDeliCrashlytics : DeliCrashlytics {

    override fun setUserId(userId: String) {
        // nothing
    }

    override fun recordException(error: Throwable) {
        // nothing
    }
}
