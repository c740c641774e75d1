/*
 * Token service for when no push platform is available: every fetch reports an error at once,
 * synchronously, through the callback.
 */
package ru.belnolor.deli_push_provider.service

import ru.belnolor.deli_push_provider.data.PushTokenResult

class UnknownDeliPushTokenService : DeliPushTokenService {

    private companion object {}

    override fun fetchToken(result: (PushTokenResult) -> Unit) =
        result(PushTokenResult.Error(NullPointerException("There are no available push services")))
}
