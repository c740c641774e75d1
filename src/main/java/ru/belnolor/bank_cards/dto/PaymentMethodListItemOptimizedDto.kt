package ru.belnolor.bank_cards.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class PaymentMethodListItemOptimizedDto : PaymentMethodItemDto() {
    @SerializedName("sduiListItem")
    var sduiListItem: SduiListItemDto? = null

    data class SduiListItemDto(
        @SerializedName("type") val type: String? = null,
        @SerializedName("data") val data: JsonObject? = null,
    )
}
