/*
 * Adapts DeliAnalytics calls to the Firebase SDK: params become a Bundle, user properties are sent
 * one by one, and the instance id is awaited from a Firebase task.
 */
package ru.belnolor.deli_analytics_provider_gms.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.belnolor.deli_analytics_provider.analytics.DeliAnalytics
import kotlin.coroutines.resume

/**
 * Sends events and user properties to Firebase Analytics. Values are passed as strings, except
 * numbers and booleans in event params.
 */
class FirebaseDeliAnalytics(
    private val firebase: FirebaseAnalytics,
) : DeliAnalytics {

    override fun logEvent(name: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        // Int widens to Long and Float to Double. Null values are left out of the bundle. Anything
        // else, Boolean included, is stored as its string, so true becomes "true".
        params.forEach { (key, value) ->
            when (value) {
                null -> Unit
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putDouble(key, value.toDouble())
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putString(key, value.toString())
                else -> bundle.putString(key, value.toString())
            }
        }
        firebase.logEvent(name, bundle)
    }

    override fun setUserProperties(properties: Map<String, Any>) {
        properties.forEach { (name, value) -> firebase.setUserProperty(name, value.toString()) }
    }

    /**
     * Suspends until the Firebase task completes; a failed task resumes with null rather than
     * throwing.
     */
    override suspend fun getAppInstanceId(): String? = suspendCancellableCoroutine { continuation ->
        firebase.appInstanceId.addOnCompleteListener { task ->
            continuation.resume(if (task.isSuccessful) task.result else null)
        }
    }
}
