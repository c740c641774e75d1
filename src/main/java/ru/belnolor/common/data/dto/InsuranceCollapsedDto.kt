/*
 * Gson model of a collapsed insurance entry with title, icon, subtitle, additional title and
 * subtitle, typed details and a badge. It extends TypedModuleDto, so it fits module lists.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class InsuranceCollapsedDto(

    @SerializedName("title")
    var title: String?,

    @SerializedName("iconUrl")
    var iconUrl: IconUrl?,

    @SerializedName("subtitle")
    var subtitle: String?,

    @SerializedName("additionalTitle")
    var additionalTitle: String?,

    @SerializedName("additionalSubtitle")
    var additionalSubtitle: String?,

    @SerializedName("details")
    var details: TypedDetailsDto?,

    @SerializedName("badge")
    var badge: BadgeDto?

) : TypedModuleDto() {
    companion object
}
