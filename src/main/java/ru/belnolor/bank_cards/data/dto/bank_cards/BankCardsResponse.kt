/*
 * Gson models of the card list reply. Every field is nullable with a null default, so a missing
 * JSON key leaves a null instead of failing, and each class gets a no-argument constructor for
 * Gson.
 */
package ru.belnolor.bank_cards.data.dto.bank_cards

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.network.entity.IconUrl

class BankCardsResponse(
    @SerializedName("cards") val cards: List<BankCardDto>? = null,
    @SerializedName("sberPayInfo") val sberPayInfo: SberPayInfoDto? = null,
) : PayloadErrorResponse()

/**
 * isMain is read as an Int, not a Boolean.
 */
data class BankCardDto(
    @SerializedName("cardId") val cardId: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("isMain") val isMain: Int? = null,
    @SerializedName("iconUrl") val iconUrl: IconUrl? = null,
)

data class SberPayInfoDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("iconUrl") val iconUrl: IconUrl? = null,
)
