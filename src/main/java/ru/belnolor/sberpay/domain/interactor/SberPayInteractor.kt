package ru.belnolor.sberpay.domain.interactor

import ru.belnolor.sberpay.domain.entity.SberPayParams
import ru.belnolor.sberpay.domain.entity.SberPaymentResult

internal interface SberPayInteractor {

    /**
     * Оплатить счёт через SDK SberPay; результат приходит в callBack
     */
    fun pay(
        merchantLogin: String,
        bankInvoiceId: String,
        orderNumber: String,
        callBack: (SberPaymentResult) -> Unit,
    )

    /**
     * Завершить оплату и сбросить кэш карт
     */
    suspend fun finishPayment(source: String)

    /**
     * Получить данные счёта для оплаты
     */
    suspend fun getSberPayParams(source: String): SberPayParams
}
