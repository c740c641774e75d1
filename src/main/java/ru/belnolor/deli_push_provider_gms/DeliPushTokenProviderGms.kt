/*
 * Supplies the Firebase-backed token service, which is created on the first provideTokenService
 * call and returned again on every later call.
 */
package ru.belnolor.deli_push_provider_gms

import ru.belnolor.deli_push_provider.DeliPushTokenProvider
import ru.belnolor.deli_push_provider.service.DeliPushTokenService
import ru.belnolor.deli_push_provider_gms.service.FirebaseDeliPushTokenService

class DeliPushTokenProviderGms : DeliPushTokenProvider() {
    private val lazyService by lazy { createService() }

    private fun createService() = FirebaseDeliPushTokenService()

    override fun provideTokenService(): DeliPushTokenService = lazyService
}
