package ru.belnolor.sberpay.domain.interactor

/**
 * Availability check and SDK setup; which scheme applies is up to the implementation.
 */
interface SberPayProvider {

    /**
     * Проверка на доступность SberPay.
     * Старая схема работы - по хешу подписи приложения Сбербанка
     * Новая - через вызов check API SberPay SDK
     */
    fun isAvailable(): Boolean

    /**
     * Инициализация SDK SberPay
     * Выполняется только по новой схеме работы с SberPay
     */
    fun initialize()
}
