/*
 * Wraps the list of car styles from a response that Gson decodes. Equality and hashing depend only
 * on that list.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class CarStylesResponse protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("styles")
    var styles: List<CarStyleDto>? = null
        private set

    /**
     * Fields inherited from BaseResponse play no part here. A null styles list equals only another
     * null list, not an empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarStylesResponse) return false

        if (styles != other.styles) return false

        return true
    }

    override fun hashCode(): Int {
        return styles?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CarStylesResponse(styles=$styles)"
    }
}
