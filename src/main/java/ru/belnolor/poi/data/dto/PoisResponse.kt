/*
 * Wraps the list of points of interest returned by Gson. A null poi means the key was absent, not
 * an empty list.
 */
package ru.belnolor.poi.data.dto

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.response.BaseResponse

class PoisResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("poi")
    var poi: List<PoiListItemDto>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoisResponse) return false

        // List equality compares items in order, using PoiListItemDto.equals for each.
        return poi == other.poi
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, the same as the empty list.
        return poi?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PoisResponse(" +
                "poi=$poi" +
                ")"
    }
}
