/*
 * Gson rating topic made of a title and a description, both nullable.
 */
package ru.belnolor.common.data.dto.rating

import com.google.gson.annotations.SerializedName

data class RatingTopicDto(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
)
