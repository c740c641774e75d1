/*
 * Gson model of one tutorial story as the API sends it; only id and name are declared non-null,
 * and every other field may be null.
 */
package ru.belnolor.tutorial.data.dto

import com.google.gson.annotations.SerializedName

data class StoryDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("deepLinkTitle")
    val deepLinkTitle: String?,
    @SerializedName("deepLinkUrl")
    val deepLinkUrl: String?,
    @SerializedName("actionTitle")
    val actionTitle: String?,
)
