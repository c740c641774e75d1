/*
 * Suspend calls for payment methods: the list for a stage, switching the chosen method (which may
 * yield a toast to show), and deleting or restoring a card by its id.
 */
package ru.belnolor.bank_cards.dto.repo

import ru.belnolor.bank_cards.domain.entity.PaymentMethodListData
import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock

interface PaymentMethodsRepo {

    /**
     * Способы оплаты для этапа
     */
    suspend fun getPaymentMethods(stage: PaymentMethodStage): PaymentMethodListData

    /**
     * Сменить способ оплаты; id карты для карты
     */
    suspend fun changePaymentMethod(paymentType: String, id: Int?): ToastNotificationUiBlock?

    suspend fun deleteCard(cardId: String)

    suspend fun restoreCard(cardId: String)
}
