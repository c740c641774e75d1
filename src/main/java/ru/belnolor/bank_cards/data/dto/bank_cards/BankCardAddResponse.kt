/*
 * Reply of the add-card call: both URLs default to null when the JSON omits them, and error fields
 * come from PayloadErrorResponse.
 */
package ru.belnolor.bank_cards.data.dto.bank_cards

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class BankCardAddResponse(
    @SerializedName("startUrl") val startUrl: String? = null,
    @SerializedName("stopUrl") val stopUrl: String? = null,
) : PayloadErrorResponse()
