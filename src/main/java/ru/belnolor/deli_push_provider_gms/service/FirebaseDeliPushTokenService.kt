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
                    // A blank token is treated like a null one and reported as an error.
                    val token = task.result.takeIf { it.isNullOrBlank().not() }
                    if (token != null) {
                        result(PushTokenResult.Success(token))
                    } else {
                        result(PushTokenResult.Error(Exception("Firebase push token is null")))
                    }
                } else {
                    // When the task failed without an exception, no result is reported here.
                    task.exception
                        ?.let { result(PushTokenResult.Error(it)) }
                }
            }
            .addOnFailureListener {
                // A failed task can reach both this listener and the complete listener.
                result(PushTokenResult.Error(it))
            }
    }
}
