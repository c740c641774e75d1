package ru.belnolor.splash.domain.interactor

/**
 * Starts loading the advertising data, so it is cached before the first analytics call needs it.
 */
interface AdvertisingDataPublisher {
    fun update()
}
