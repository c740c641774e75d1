/*
 * Gson builds this response from a reply holding a region, a profile object and UI data, each
 * under its own JSON key. region and ui stay null when absent, while profileData is lateinit and
 * has to be filled before any use.
 */
package ru.belnolor.settings.data.dto.profile

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.settings.data.dto.regions.RegionDto
import ru.belnolor.settings.data.dto.user.UiDto
import ru.belnolor.settings.data.dto.user.UserDataDto

class ProfileResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName(KEY_REGION)
    val region: RegionDto? = null

    /**
     * If the reply has no profile key, reading profileData throws
     * UninitializedPropertyAccessException, and so do equals, hashCode and toString, which all
     * read it.
     */
    @SerializedName(KEY_PROFILE)
    lateinit var profileData: UserDataDto

    @SerializedName(KEY_UI)
    val ui: UiDto? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileResponse) return false
        if (region != other.region) return false
        if (profileData != other.profileData) return false
        if (ui != other.ui) return false
        return true
    }

    override fun hashCode(): Int {
        var result = region?.hashCode() ?: 0
        result = result * 31 + profileData.hashCode()
        result = result * 31 + (ui?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ProfileResponse(region=$region, profileData=$profileData, ui=$ui)"

    companion object {
        private const val KEY_PROFILE = "profile"
        private const val KEY_REGION = "region"
        private const val KEY_UI = "ui"
    }
}
