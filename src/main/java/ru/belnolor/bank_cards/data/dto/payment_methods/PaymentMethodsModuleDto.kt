/*
 * A TypedModuleDto subtype that carries a nullable list of payment method items inside a list
 * response's modules field.
 */
package ru.belnolor.bank_cards.data.dto.payment_methods

import com.google.gson.annotations.SerializedName
import ru.belnolor.bank_cards.dto.PaymentMethodItemDto
import ru.belnolor.common.data.dto.TypedModuleDto

data class PaymentMethodsModuleDto(
    @SerializedName("items")
    var items: List<PaymentMethodItemDto>? = null
) : TypedModuleDto() {

    companion object;
}
