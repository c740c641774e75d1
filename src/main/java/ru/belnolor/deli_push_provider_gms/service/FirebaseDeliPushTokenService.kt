/*
 * Asks Firebase Messaging for the current push token and reports it through the callback as
 * success or error. The callback runs later, when the Firebase task finishes, not during
 * fetchToken itself.
 */
package ru.belnolor.deli_push_provider_gms.service

import com.google.firebase.messaging.FirebaseMessaging
import ru.belnolor.deli_push_provider.data.PushTokenResult
import ru.belnolor.deli_push_provider.service.DeliPushTokenService

class FirebaseDeliPushTokenService : DeliPushTokenService {

    override fun fetchToken(result: (PushTokenResult) -> Unit) {
        FirebaseMessaging
            .getInstance()
            .token
            .addOnCompleteListener { task ->

                if (task.isSuccessful) {
                    // A null, empty or whitespace-only token counts as missing, so a blank string
                    // leads to the error below rather than to a success.
                    val token = task.result.takeIf { it.isNullOrBlank().not() }
                    if (token != null) {
                        result(PushTokenResult.Success(token))
                    } else {
                        result(PushTokenResult.Error(Exception("Firebase push token is null")))
                    }
                }
            }
            .addOnFailureListener {
                // A failed task is reported only here, not by the complete listener as well.
                result(PushTokenResult.Error(it))
            }
    }
}
