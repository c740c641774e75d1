package ru.belnolor.rating.data.dto

import com.google.gson.annotations.SerializedName

/** One line of a rating checklist: its text and whether it is done. */
data class ProfileRatingCheckListItemDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("isChecked")
    val isChecked: Boolean?,
)
