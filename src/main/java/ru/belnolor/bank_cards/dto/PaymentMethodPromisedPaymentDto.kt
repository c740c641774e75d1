/*
 * Gson model of a payment method item with title, plain-string subtitle, icon, arrow color and
 * action, extending the base id holder. Hand-written equals, hashCode and toString cover these
 * five fields only.
 */
package ru.belnolor.bank_cards.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.network.entity.IconUrl

class PaymentMethodPromisedPaymentDto : PaymentMethodItemDto() {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("iconUrl")
    var iconUrl: IconUrl? = null

    @SerializedName("arrowColor")
    var arrowColor: String? = null

    @SerializedName("action")
    var action: ActionDto? = null

    /**
     * The id from the base class takes no part, so items with different ids but equal fields are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethodPromisedPaymentDto) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (iconUrl != other.iconUrl) return false
        if (arrowColor != other.arrowColor) return false
        return action == other.action
    }

    /**
     * Built from the same five fields as equals; with every field null it is 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (arrowColor?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentMethodPromisedPaymentDto(title=$title, subtitle=$subtitle, iconUrl=$iconUrl, arrowColor=$arrowColor, action=$action)"
    }

    companion object
}
