package ru.belnolor.deli_push_provider.service

import ru.belnolor.deli_push_provider.data.PushTokenResult

/**
 * Fetches the push token of one push service; the result may come on any thread.
 */
interface DeliPushTokenService {
    fun fetchToken(result: (PushTokenResult) -> Unit)
}
