package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The content of a details screen opened from a module (insurance and tariff extras).
 */
data class TypedDetailsDto(
    @SerializedName("title") val title: String?,
    @SerializedName("divider") val divider: Boolean?,
    @SerializedName("header") val header: HeaderDto?,
    @SerializedName("modules") val modules: List<TypedModuleDto>?,
    @SerializedName("button") val button: ButtonItemDto?,
)
