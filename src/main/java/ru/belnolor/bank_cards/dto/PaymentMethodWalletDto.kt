/*
 * Gson model of the wallet payment method item: title, icon, badges, arrow colour and action, each
 * a nullable var that stays null when the JSON omits it.
 */
package ru.belnolor.bank_cards.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.BadgeDto
import ru.belnolor.network.entity.IconUrl

class PaymentMethodWalletDto : PaymentMethodItemDto() {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("iconUrl")
    var iconUrl: IconUrl? = null

    @SerializedName("badges")
    var badges: List<BadgeDto>? = null

    @SerializedName("arrowColor")
    var arrowColor: String? = null

    @SerializedName("action")
    var action: ActionDto? = null
}
