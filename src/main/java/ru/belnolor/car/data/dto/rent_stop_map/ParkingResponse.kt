/*
 * Holds a parking lookup result: a structured address, its coordinates and whether parking is
 * available there. Equality, hashing and the text form are written by hand over these three
 * fields. The nested Address does the same over its six strings, so two responses match only when
 * every address part matches too.
 */
package ru.belnolor.car.data.dto.rent_stop_map

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.util.data.LatLon

/**
 * The constructor is protected and every property is a val with a null default, so Kotlin code
 * cannot assign them and only reflective deserialization can fill them. The superclass is always
 * built with false and three nulls.
 */
class ParkingResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("address")
    val address: Address? = null

    @SerializedName("coordinates")
    val coordinates: LatLon? = null

    @SerializedName("isParkingAvailable")
    val isParkingAvailable: Boolean? = null

    /**
     * Compares only the three declared properties, with Address and LatLon compared through their
     * own equals; fields inherited from BaseResponse are not checked.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkingResponse) return false

        if (address != other.address) return false
        if (coordinates != other.coordinates) return false
        return isParkingAvailable == other.isParkingAvailable
    }

    /**
     * Folds the three hashes with multiplier 31, counting null as 0. For example, with only
     * isParkingAvailable set to true, 0 then 0 then 31*0+1231 gives 1231.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (isParkingAvailable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParkingResponse(address=$address, coordinates=$coordinates, isParkingAvailable=$isParkingAvailable)"
    }

    /**
     * Address parts as separate strings plus a ready formatted line, each of which may be null.
     */
    class Address {

        @SerializedName("country")
        val country: String? = null

        @SerializedName("city")
        val city: String? = null

        @SerializedName("region")
        val region: String? = null

        @SerializedName("street")
        val street: String? = null

        @SerializedName("building")
        val building: String? = null

        @SerializedName("formatted")
        val formatted: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Address) return false

            if (country != other.country) return false
            if (city != other.city) return false
            if (region != other.region) return false
            if (street != other.street) return false
            if (building != other.building) return false
            return formatted == other.formatted
        }

        override fun hashCode(): Int {
            var result = country?.hashCode() ?: 0
            result = 31 * result + (city?.hashCode() ?: 0)
            result = 31 * result + (region?.hashCode() ?: 0)
            result = 31 * result + (street?.hashCode() ?: 0)
            result = 31 * result + (building?.hashCode() ?: 0)
            result = 31 * result + (formatted?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Address(country=$country, city=$city, region=$region, street=$street, building=$building, formatted=$formatted)"
        }
    }
}
