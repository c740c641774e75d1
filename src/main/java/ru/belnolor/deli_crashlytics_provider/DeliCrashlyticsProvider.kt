/*
 * Hands out a single DeliCrashlytics per provider, built on the first request. It is backed by
 * Firebase when Play services are available and is a no-op stub otherwise.
 */
package ru.belnolor.deli_crashlytics_provider

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.belnolor.deli_crashlytics_provider.crashlytics.DeliCrashlytics
import ru.belnolor.deli_crashlytics_provider.crashlytics.FirebaseDeliCrashlytics
import ru.belnolor.deli_crashlytics_provider.crashlytics.StubDeliCrashlytics
import ru.belnolor.deli_crashlytics_provider.data.CrashlyticsService

class DeliCrashlyticsProvider(
    private val context: Context,
) {
    /**
     * The Play services check and FirebaseCrashlytics.getInstance() run only on the first
     * getCrashlytics() call; later calls return the same instance. Kotlin's default lazy mode
     * synchronizes that first initialization across threads.
     */
    private val lazyCrashlytics: DeliCrashlytics by lazy {
        val firebaseCrashlytics = CrashlyticsServiceResolver.resolveService(context)
        when (firebaseCrashlytics) {
            is CrashlyticsService.Firebase -> FirebaseDeliCrashlytics(FirebaseCrashlytics.getInstance())
            is CrashlyticsService.Unknown -> StubDeliCrashlytics()
        }
    }

    fun getCrashlytics(): DeliCrashlytics = lazyCrashlytics
}
