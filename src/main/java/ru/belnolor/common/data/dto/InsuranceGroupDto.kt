/*
 * Gson model of a titled group of InsuranceItemDto entries. The single badge and the badges list
 * are read from separate keys. A missing allowMultiselect key yields null, not false.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class InsuranceGroupDto(

    @SerializedName("title")
    var title: String?,

    @SerializedName("subtitle")
    var subtitle: String?,

    @SerializedName("iconUrl")
    var iconUrl: IconUrl?,

    @SerializedName("badge")
    var badge: BadgeDto?,

    @SerializedName("badges")
    var badges: List<BadgeDto>?,

    @SerializedName("allowMultiselect")
    var allowMultiselect: Boolean?,

    @SerializedName("items")
    var items: List<InsuranceItemDto>?

) : TypedModuleDto() {
    companion object
}
