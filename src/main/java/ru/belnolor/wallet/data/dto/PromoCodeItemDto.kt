/*
 * The promo subtype chosen for type "promocode": it adds the code string and its button, both
 * nullable.
 */
package ru.belnolor.wallet.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto

class PromoCodeItemDto : PromoItemDto() {
    @SerializedName("promocode")
    val promocode: String? = null

    @SerializedName("button")
    val button: ButtonItemDto? = null
}
