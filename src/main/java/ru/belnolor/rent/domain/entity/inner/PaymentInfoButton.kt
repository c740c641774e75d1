/*
 * Payment button: a non-null title and an optional UI action.
 */
package ru.belnolor.rent.domain.entity.inner

import ru.belnolor.common.domain.entity.UiBlockAction

data class PaymentInfoButton(
    val title: String,
    val action: UiBlockAction?,
)
