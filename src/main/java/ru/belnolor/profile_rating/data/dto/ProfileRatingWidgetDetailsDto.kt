/*
 * Carries the detail view of one rating widget as Gson reads it: text, icon, gradient color,
 * button list and checklist, all nullable.
 */
package ru.belnolor.profile_rating.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.network.entity.IconUrl
import ru.belnolor.rating.data.dto.ProfileRatingCheckListItemDto

/**
 * Extends PayloadErrorResponse, so one parsed body yields both these fields and whatever that base
 * type declares.
 */
data class ProfileRatingWidgetDetailsDto(
    @SerializedName(value = "title")
    val title: String?,
    @SerializedName(value = "description")
    val description: String?,
    @SerializedName(value = "iconUrl")
    val iconUrl: IconUrl?,
    @SerializedName(value = "gradientColor")
    val gradientColor: String?,
    @SerializedName(value = "buttons")
    val buttons: List<ButtonItemDto>?,
    @SerializedName(value = "checklist")
    val checklist: List<ProfileRatingCheckListItemDto>?
) : PayloadErrorResponse()
