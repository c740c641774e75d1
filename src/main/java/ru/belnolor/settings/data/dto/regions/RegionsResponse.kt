/*
 * Gson reads the JSON key regions into a list of RegionDto, and the response compares, hashes and
 * prints by that list alone.
 */
package ru.belnolor.settings.data.dto.regions

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.response.BaseResponse

class RegionsResponse protected constructor() : BaseResponse(false, null, null, null) {

    /**
     * Being lateinit, a reply without regions makes any read of this list throw, including the
     * reads inside equals, hashCode and toString.
     */
    @SerializedName(KEY_REGIONS)
    lateinit var regions: List<RegionDto>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegionsResponse) return false
        if (regions != other.regions) return false
        return true
    }

    override fun hashCode(): Int = regions.hashCode()

    override fun toString(): String = "RegionsResponse(regions=$regions)"

    companion object {
        private const val KEY_REGIONS = "regions"
    }
}
