/*
 * Domain form of RentResponse.PaymentInfoDto, with non-null texts and a button.
 */
package ru.belnolor.rent.domain.entity.inner

data class PaymentInfo(
    val title: String,
    val bottomLinkText: String,
    val bottomBarText: String,
    val button: PaymentInfoButton,
)
