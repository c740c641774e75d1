package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A hint shown as details: a title, topics, modules and buttons.
 */
data class HintDto(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("topics") val topics: List<InfoTopicDto>?,
    @SerializedName("modules") val modules: List<TypedModuleDto>?,
    @SerializedName("buttons") val buttons: List<ButtonItemDto>?,
)
