/*
 * The Gson shape of the constructor's option group module, a TypedModuleDto subtype read under the
 * label that ConstructorItemsAdapterProvider registers for it.
 */
package ru.belnolor.constructor.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedModuleDto

/** A constructor module of options, laid out in rows of chips. */
class ConstructorOptionGroupItemDto(
    @SerializedName("title") val title: String?,
    @SerializedName("additionalTitle") val additionalTitle: String?,
    @SerializedName("updateTitle") val updateTitle: String?,
    @SerializedName("options") val options: List<List<Option>>?,
) : TypedModuleDto() {

    /**
     * One chip in a row; each field is nullable, so a missing key reads as null.
     */
    data class Option(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("updateTitle") val updateTitle: String?,
        @SerializedName("updateSubtitle") val updateSubtitle: String?,
        @SerializedName("isSelected") val isSelected: Boolean?,
        @SerializedName("badge") val badge: Badge?,
    )

    /**
     * Colors come as raw strings and are not parsed here.
     */
    data class Badge(
        @SerializedName("title") val title: String?,
        @SerializedName("backgroundColor") val backgroundColor: String?,
        @SerializedName("titleColor") val titleColor: String?,
    )
}
