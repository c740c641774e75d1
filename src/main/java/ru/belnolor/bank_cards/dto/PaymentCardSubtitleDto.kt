/*
 * Gson model of a card subtitle; text and icon are optional and default to null.
 */
package ru.belnolor.bank_cards.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class PaymentCardSubtitleDto(
    @SerializedName("text") val text: String? = null,
    @SerializedName("iconUrl") val iconUrl: IconUrl? = null,
)
