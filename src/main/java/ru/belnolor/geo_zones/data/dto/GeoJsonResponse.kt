/*
 * Gson response body: geoJson and hint start null and are filled from the matching JSON keys;
 * equals, hashCode and toString use only these two fields and ignore BaseResponse state.
 */
package ru.belnolor.geo_zones.data.dto

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.HintDto
import ru.belnolor.common.data.dto.response.BaseResponse

class GeoJsonResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("geoJson")
    val geoJson: GeoJsonBody? = null

    @SerializedName("hint")
    val hint: HintDto? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoJsonResponse) return false
        if (geoJson != other.geoJson) return false
        if (hint != other.hint) return false
        return true
    }

    override fun hashCode(): Int {
        var result = geoJson?.hashCode() ?: 0
        // A null field counts as 0, so with no geoJson the hash is just the hint's hash.
        result = 31 * result + (hint?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "GeoJsonResponse(geoJson=$geoJson, hint=$hint)"
}
