/*
 * The Gson shape of the helpdesk groups answer: groups, each with its themes. Every field is
 * nullable, so a missing JSON key gives null, not an error.
 */
package ru.belnolor.helpdesk.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

data class HelpdeskGroupsResponse(
    @SerializedName("groups")
    val groups: List<GroupDto>?,
) : BaseResponse() {

    data class GroupDto(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("themes")
        val themes: List<ThemeDto>?,
    )

    data class ThemeDto(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
    )
}
