/*
 * Gson model for a payment-methods module, a TypedModuleDto subtype carrying a title, an
 * additional subtitle and payment method items; each property is a nullable var defaulting to
 * null.
 */
package ru.belnolor.confirmation.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.bank_cards.dto.PaymentMethodItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.list_item.AdditionalSubtitleDto

data class PaymentMethodsDto(
    @SerializedName("title") var title: String? = null,
    @SerializedName("additionalSubtitle") var additionalSubtitle: AdditionalSubtitleDto? = null,
    @SerializedName("items") var items: List<PaymentMethodItemDto>? = null,
) : TypedModuleDto() {

    companion object
}
