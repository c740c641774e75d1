/*
 * Gson model of the SberPay payment method item. Every field is a nullable var that defaults to
 * null and is filled by Gson after the no-argument constructor runs; the subtitle nests its own
 * title and icon.
 */
package ru.belnolor.bank_cards.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.network.entity.IconUrl

class PaymentMethodSberPayDto : PaymentMethodItemDto() {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: SubtitleDto? = null

    @SerializedName("iconUrl")
    var iconUrl: IconUrl? = null

    @SerializedName("arrowColor")
    var arrowColor: String? = null

    @SerializedName("action")
    var action: ActionDto? = null

    data class SubtitleDto(
        @SerializedName("title") val title: String? = null,
        @SerializedName("iconUrl") val iconUrl: IconUrl? = null,
    )
}
