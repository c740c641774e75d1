/*
 * Gson model of an expanded insurance entry with text fields, an icon and a nested TypedModuleDto
 * list. That list can hold further modules, including this type.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class InsuranceExpandedDto(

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

    @SerializedName("modules")
    var modules: List<TypedModuleDto>?

) : TypedModuleDto() {
    companion object
}
