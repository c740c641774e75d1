package ru.belnolor.notification

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ru.belnolor.deli_push_provider.data.PushTokenResult
import ru.belnolor.deli_push_provider_gms.service.FirebaseDeliPushTokenService

/**
 * The push provider (robolectric.properties): the test device has no Firebase, so the token it
 * gives is the one a test hands it in [token]; with none it fails as Firebase does without one.
 */
@Implements(FirebaseDeliPushTokenService::class)
class FirebaseTokens {
    @Implementation
    fun fetchToken(result: (PushTokenResult) -> Unit) =
        result(token?.let { PushTokenResult.Success(it) } ?: PushTokenResult.Error(IllegalStateException("No push token")))

    companion object {
        @Volatile
        var token: String? = null
    }
}
