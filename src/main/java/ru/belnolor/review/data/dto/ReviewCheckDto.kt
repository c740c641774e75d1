package ru.belnolor.review.data.dto

import com.google.gson.annotations.SerializedName

/** A selected checkbox problem as kept in the review cache. */
data class ReviewCheckDto(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("isChecked") val isChecked: Boolean?,
    @SerializedName("order") val order: Long?,
    @SerializedName("isFromSuggestions") val isFromSuggestions: Boolean?,
)
