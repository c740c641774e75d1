/*
 * Models the reply to an address lookup: a structured address plus coordinates, on top of the
 * shared BaseResponse. Gson fills the two fields. The nested Address holds country, city, region,
 * street, building and a formatted string, each nullable. Equality and hashing are hand-written at
 * both levels, and the outer class compares the nested Address through its own equals.
 */
package ru.belnolor.address.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * Every instance starts its BaseResponse part from the same fixed arguments, false and three
 * nulls.
 */
class GetAddressResponseDto protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("address")
    val address: Address? = null

    @SerializedName("coordinates")
    val coordinates: LatLonDto? = null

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
            if (formatted != other.formatted) return false

            return true
        }

        /**
         * Null parts add 0; for example, with only city set, the result is city.hashCode() times
         * 31 to the fourth power.
         */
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
            return "Address(" +
                "country=$country, " +
                "city=$city, " +
                "region=$region, " +
                "street=$street, " +
                "building=$building, " +
                "formatted=$formatted" +
                ")"
        }
    }

    /**
     * Only the two fields declared here take part, and no inherited BaseResponse state is
     * compared, so responses with equal address and coordinates are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetAddressResponseDto) return false

        if (address != other.address) return false
        if (coordinates != other.coordinates) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, keeping equal instances on equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetAddressResponseDto(" +
            "address=$address, " +
            "coordinates=$coordinates" +
            ")"
    }
}
