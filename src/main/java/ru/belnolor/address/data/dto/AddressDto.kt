/*
 * Holds one address as Gson reads it from JSON: an id, two text lines, a favorite type and label,
 * coordinates, a final flag and an optional favorite-address discount. Every field is nullable and
 * starts as null, so keys missing from the payload stay null. Equality, hashing and toString are
 * written by hand over the same nine fields, so two instances with equal values match in maps and
 * list comparisons. Serializable lets instances go wherever Java serialization is required.
 */
package ru.belnolor.address.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.belnolor.common.data.dto.FavoriteAddressDiscountDto

class AddressDto : Serializable {
    @SerializedName("id")
    val id: String? = null

    @SerializedName("primary")
    val primary: String? = null

    @SerializedName("secondary")
    val secondary: String? = null

    @SerializedName("favoriteType")
    val favoriteType: String? = null

    @SerializedName("addressLabel")
    val addressLabel: String? = null

    @SerializedName("lat")
    val lat: Double? = null

    @SerializedName("lon")
    val lon: Double? = null

    /**
     * The JSON key "final" lands in finalFlag, and toString prints it back as "final=".
     */
    @SerializedName("final")
    val finalFlag: Boolean? = null

    @SerializedName("favoriteAddressDiscount")
    val favoriteAddressDiscount: FavoriteAddressDiscountDto? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressDto) return false

        if (id != other.id) return false
        if (primary != other.primary) return false
        if (secondary != other.secondary) return false
        if (favoriteType != other.favoriteType) return false
        if (addressLabel != other.addressLabel) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false
        if (finalFlag != other.finalFlag) return false
        // Depends on FavoriteAddressDiscountDto's own equals.
        if (favoriteAddressDiscount != other.favoriteAddressDiscount) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0; for example, with only id set, the result is id.hashCode() times
        // 31 to the eighth power, wrapping on Int overflow.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (primary?.hashCode() ?: 0)
        result = 31 * result + (secondary?.hashCode() ?: 0)
        result = 31 * result + (favoriteType?.hashCode() ?: 0)
        result = 31 * result + (addressLabel?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lon?.hashCode() ?: 0)
        result = 31 * result + (finalFlag?.hashCode() ?: 0)
        result = 31 * result + (favoriteAddressDiscount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AddressDto(" +
            "id=$id, " +
            "primary=$primary, " +
            "secondary=$secondary, " +
            "favoriteType=$favoriteType, " +
            "addressLabel=$addressLabel, " +
            "lat=$lat, " +
            "lon=$lon, " +
            "final=$finalFlag, " +
            "favoriteAddressDiscount=$favoriteAddressDiscount" +
            ")"
    }
}
