package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.list_item.AdditionalSubtitleDto

/**
 * A titled group of list items, split into sub-groups.
 */
data class ListItemsGroupDto(
    @SerializedName("title") val title: String?,
    @SerializedName("additionalSubtitle") val additionalSubtitle: AdditionalSubtitleDto?,
    @SerializedName("items") val items: List<List<TypedModuleDto>>?,
) : TypedModuleDto()
