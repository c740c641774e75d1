package ru.belnolor.notification.data.interactor

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import ru.belnolor.deli_push_provider.DeliPushTokenProvider
import ru.belnolor.deli_push_provider.data.PushTokenResult
import ru.belnolor.notification.domain.interactor.NotificationTokenInteractor
import ru.belnolor.notification.domain.model.PushTokenTimeoutDelay
import ru.belnolor.notification.domain.repo.PushTokenRepo
import ru.belnolor.util.extensions.resumeSafely

/**
 * Asks the push service for its token and keeps it in [pushTokenRepo]. When the service gives
 * none within the delay, the token kept from before is returned (null if there is none).
 */
internal class NotificationTokenInteractorImpl(
    private val tokenProvider: DeliPushTokenProvider,
    private val pushTokenRepo: PushTokenRepo,
) : NotificationTokenInteractor {

    override suspend fun getPushToken(timeoutDelay: PushTokenTimeoutDelay): String? {
        val token = withTimeoutOrNull(timeoutDelay.delayMillis) { fetchToken() }
        token?.let { pushTokenRepo.pushToken = it }
        return token ?: pushTokenRepo.pushToken
    }

    private suspend fun fetchToken(): String? = suspendCancellableCoroutine { cont ->
        try {
            tokenProvider.provideTokenService().fetchToken { result ->
                cont.resumeSafely((result as? PushTokenResult.Success)?.token)
            }
        } catch (e: Exception) {
            // The push service is not set up on this device
            cont.resumeSafely(null)
        }
    }
}
