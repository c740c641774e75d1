package ru.belnolor.deli_push_provider

import ru.belnolor.deli_push_provider.service.DeliPushTokenService

/**
 * Gives the token service of the push platform the build uses.
 */
abstract class DeliPushTokenProvider {
    abstract fun provideTokenService(): DeliPushTokenService
}
