/*
 * Gson model of a payment card item, extending the base id holder with display fields and a
 * main-card flag. Equality, hashing and the string form are written by hand over the six fields
 * declared here.
 */
package ru.belnolor.bank_cards.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.network.entity.IconUrl

class PaymentMethodCardDto : PaymentMethodItemDto() {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: PaymentCardSubtitleDto? = null

    @SerializedName("iconUrl")
    var iconUrl: IconUrl? = null

    @SerializedName("arrowColor")
    var arrowColor: String? = null

    @SerializedName("action")
    var action: ActionDto? = null

    @SerializedName("isMain")
    var isMain: Boolean? = null

    /**
     * The inherited id is not compared, so two cards that differ only in id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethodCardDto) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (iconUrl != other.iconUrl) return false
        if (arrowColor != other.arrowColor) return false
        if (action != other.action) return false
        return isMain == other.isMain
    }

    /**
     * Uses the same fields as equals, in order; with only isMain = true the result is the Boolean
     * hash 1231.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (arrowColor?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (isMain?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentMethodCardDto(title=$title, subtitle=$subtitle, iconUrl=$iconUrl, arrowColor=$arrowColor, action=$action, isMain=$isMain)"
    }

    /**
     * Has no members; it gives a receiver for extension functions.
     */
    companion object
}
