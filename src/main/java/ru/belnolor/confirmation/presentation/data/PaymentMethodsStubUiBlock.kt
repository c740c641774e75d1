/*
 * A marker block that stands in for the payment methods group.
 */
package ru.belnolor.confirmation.presentation.data

import ru.belnolor.common.domain.entity.UiBlock

class PaymentMethodsStubUiBlock : UiBlock()
