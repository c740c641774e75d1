/*
 * Gson model for a consent screen response: a title, a subtitle, and lists of modules and buttons,
 * each nullable and defaulting to null.
 */
package ru.belnolor.cars_partner.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * Passes false and three nulls to BaseResponse for every instance.
 */
data class ConsentResponseDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("modules")
    val modules: List<TypedModuleDto>? = null,
    @SerializedName("buttons")
    val buttons: List<ButtonItemDto>? = null
) : BaseResponse(false, null, null, null)
