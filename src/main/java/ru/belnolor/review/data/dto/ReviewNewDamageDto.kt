package ru.belnolor.review.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.PhotoDto

/** A photographed damage as kept in the review cache. */
data class ReviewNewDamageDto(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("isChecked") val isChecked: Boolean?,
    @SerializedName("order") val order: Long?,
    @SerializedName("photo") val photo: PhotoDto?,
)
