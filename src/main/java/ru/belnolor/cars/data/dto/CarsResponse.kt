/*
 * Decodes a cars response: a list of cars, a search block and two optional Boolean flags. Equality
 * and hashing cover all four fields but not BaseResponse state.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class CarsResponse protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("cars")
    var cars: List<CarDto>? = null
        private set

    /**
     * Kept as a nullable Boolean, so a missing key stays null. Equals and hashCode treat null as
     * different from false.
     */
    @SerializedName("limited")
    var limited: Boolean? = null
        private set

    @SerializedName("search")
    var search: CarsSearchDto? = null
        private set

    @SerializedName("showFilterText")
    var showFilterText: Boolean? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarsResponse) return false

        if (cars != other.cars) return false
        if (limited != other.limited) return false
        if (search != other.search) return false
        if (showFilterText != other.showFilterText) return false

        return true
    }

    /**
     * Boolean true hashes to 1231. With only limited set to true, the result goes 0, 1231, 38161,
     * 1182991.
     */
    override fun hashCode(): Int {
        var result = cars?.hashCode() ?: 0
        result = 31 * result + (limited?.hashCode() ?: 0)
        result = 31 * result + (search?.hashCode() ?: 0)
        result = 31 * result + (showFilterText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CarsResponse(cars=$cars, limited=$limited, search=$search, showFilterText=$showFilterText)"
    }
}
