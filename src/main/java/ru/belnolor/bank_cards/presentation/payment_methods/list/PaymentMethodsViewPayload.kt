package ru.belnolor.bank_cards.presentation.payment_methods.list

import ru.belnolor.bank_cards.domain.entity.PaymentMethodListData
import ru.belnolor.common.domain.ScreenState

/** What the payment methods sheet shows: the loading, loaded or failed list. */
data class PaymentMethodsViewPayload(
    val state: ScreenState<PaymentMethodListData>,
)
