/*
 * Gson-mapped reply listing payment methods. It holds typed modules, such as
 * PaymentMethodsModuleDto, in the modules field and an optional button. Either field stays null
 * when missing.
 */
package ru.belnolor.bank_cards.data.dto.payment_methods

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class PaymentMethodListResponse(
    @SerializedName("modules")
    var modules: List<TypedModuleDto>? = null,

    @SerializedName("button")
    var button: ButtonItemDto? = null,
): PayloadErrorResponse()
