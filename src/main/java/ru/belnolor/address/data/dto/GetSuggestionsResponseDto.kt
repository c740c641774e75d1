/*
 * Models the suggestion reply: a list of AddressDto read from the JSON key "items" and a list of
 * EmptyFavoriteAddressDto, on top of BaseResponse. Equality compares both lists element by element
 * through those classes' own equals.
 */
package ru.belnolor.address.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class GetSuggestionsResponseDto protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("items")
    val suggestions: List<AddressDto>? = null

    @SerializedName("emptyFavoriteAddresses")
    val emptyFavoriteAddresses: List<EmptyFavoriteAddressDto>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetSuggestionsResponseDto) return false

        if (suggestions != other.suggestions) return false
        if (emptyFavoriteAddresses != other.emptyFavoriteAddresses) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0 while an empty list hashes to 1 under the List.hashCode
        // contract, so null and empty stay distinct here just as they do in equals.
        var result = suggestions?.hashCode() ?: 0
        result = 31 * result + (emptyFavoriteAddresses?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetSuggestionsResponseDto(" +
            "suggestions=$suggestions, " +
            "emptyFavoriteAddresses=$emptyFavoriteAddresses" +
            ")"
    }
}
