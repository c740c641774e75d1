/*
 * Wraps the payment-methods API and passes each response through the DTO mapper. Fetching the list
 * depends on a feature toggle. Changing the method yields a toast notification. Deleting and
 * restoring a card send the same request shape, and their responses are dropped.
 */
package ru.belnolor.bank_cards.data.repo

import ru.belnolor.bank_cards.data.api.PaymentMethodsApi
import ru.belnolor.bank_cards.data.dto.payment_methods.PaymentCardEditRequest
import ru.belnolor.bank_cards.data.dto.payment_methods.PaymentMethodChangeRequest
import ru.belnolor.bank_cards.data.mapper.PaymentMethodsDtoMapper
import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage
import ru.belnolor.bank_cards.dto.repo.PaymentMethodsRepo
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled

class PaymentMethodsRepoImpl(
    private val api: PaymentMethodsApi,
    private val dtoMapper: PaymentMethodsDtoMapper
) : PaymentMethodsRepo {

    /**
     * With Verification disabled, the stage is ignored and the unstaged endpoint is called;
     * otherwise the stage id picks the list.
     */
    override suspend fun getPaymentMethods(stage: PaymentMethodStage) =
        dtoMapper.mapPaymentMethodList(
            if (!Feature.Verification.isEnabled())
                api.getPaymentMethods()
            else
                api.getPaymentMethodsByStage(stage.id)
        )

    /**
     * A null id is sent as is, so only the type selects the method.
     */
    override suspend fun changePaymentMethod(paymentType: String, id: Int?) =
        dtoMapper.mapToastNotification(
            api.changePaymentMethod(
                PaymentMethodChangeRequest(
                    type = paymentType,
                    id = id
                )
            )
        )

    /**
     * Delete and restore differ only in the endpoint; both send the card id in a
     * PaymentCardEditRequest.
     */
    override suspend fun deleteCard(cardId: String) {
        api.deleteCard(PaymentCardEditRequest(id = cardId))
    }

    override suspend fun restoreCard(cardId: String) {
        api.restoreCard(PaymentCardEditRequest(id = cardId))
    }
}
