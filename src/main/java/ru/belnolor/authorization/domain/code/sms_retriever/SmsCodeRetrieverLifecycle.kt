package ru.belnolor.authorization.domain.code.sms_retriever

/**
 * The screen's lifecycle as the SMS retriever needs it: register on create, release on destroy.
 */
interface SmsCodeRetrieverLifecycle {
    fun onCreate()

    fun stop()
}
