package ru.belnolor.sberpay.domain.interactor

/**
 * Initializes the SberPay SDK; implemented by the app, which owns the Application.
 */
interface SberPayConfigurator {

    fun isInitialized(): Boolean

    fun initialize(initializationError: (String) -> Unit, initializationSuccess: () -> Unit)
}
