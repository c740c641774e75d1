package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The comment editor of a feedback reason.
 */
data class WriteCommentDetailsDto(
    @SerializedName("title") val title: String?,
    @SerializedName("hint") val hint: String?,
    @SerializedName("maxPhotosCount") val maxPhotosCount: Int?,
)
