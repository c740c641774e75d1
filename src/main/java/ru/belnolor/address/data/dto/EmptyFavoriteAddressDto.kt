/*
 * Carries a favorite type, its label and its discount, read by Gson from the JSON keys
 * favoriteType, addressLabel and favoriteAddressDiscount. Equality and hashing cover these three
 * fields, and null fields hash to 0.
 */
package ru.belnolor.address.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.FavoriteAddressDiscountDto

class EmptyFavoriteAddressDto {
    /**
     * Uses the same JSON keys as AddressDto's favoriteType and addressLabel, under shorter
     * property names.
     */
    @SerializedName("favoriteType")
    val type: String? = null

    @SerializedName("addressLabel")
    val label: String? = null

    @SerializedName("favoriteAddressDiscount")
    val favoriteAddressDiscount: FavoriteAddressDiscountDto? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyFavoriteAddressDto) return false

        if (type != other.type) return false
        if (label != other.label) return false
        if (favoriteAddressDiscount != other.favoriteAddressDiscount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (favoriteAddressDiscount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EmptyFavoriteAddressDto(" +
            "type=$type, " +
            "label=$label, " +
            "favoriteAddressDiscount=$favoriteAddressDiscount" +
            ")"
    }
}
