/*
 * Holds the reply telling whether a viewed point of interest should be invalidated: an identifier
 * and a nullable shouldInvalidate flag. The protected no-argument constructor passes fixed
 * arguments to BaseResponse, and Gson fills the fields.
 */
package ru.belnolor.poi.data.dto

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.response.BaseResponse

class PoiViewedInfoResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("identifier")
    var id: String? = null
        private set
    @SerializedName("shouldInvalidate")
    var shouldInvalidate: Boolean? = null
        private set

    /**
     * Only id and shouldInvalidate take part, so inherited BaseResponse state never affects
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiViewedInfoResponse) return false

        return id == other.id &&
                shouldInvalidate == other.shouldInvalidate
    }

    /**
     * With id null and shouldInvalidate true, the result is 31*0 + true.hashCode().
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (shouldInvalidate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PoiViewedInfoResponse(" +
                "id=$id, " +
                "shouldInvalidate=$shouldInvalidate" +
                ")"
    }
}
