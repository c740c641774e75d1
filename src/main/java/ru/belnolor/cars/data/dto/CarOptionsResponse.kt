/*
 * Holds a list of car options that Gson decodes from a JSON response, and adds value equality on
 * that list on top of BaseResponse.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class CarOptionsResponse protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("options")
    var options: List<CarOptionDto>? = null
        private set

    /**
     * Compares only options. Anything BaseResponse holds is ignored, so two responses with equal
     * lists are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarOptionsResponse) return false

        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        return options?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CarOptionsResponse(options=$options)"
    }
}
