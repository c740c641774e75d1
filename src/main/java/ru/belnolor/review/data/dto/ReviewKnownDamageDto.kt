/*
 * Gson model of a known damage with its photos and category id. Every field defaults to null, so
 * keys absent from the JSON stay null.
 */
package ru.belnolor.review.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class ReviewKnownDamageDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("photos") val photos: List<Photo>? = null,
    @SerializedName("categoryId") val categoryId: String? = null,
) {
    /**
     * Each photo holds a full image url and an icon url, either of which may be null.
     */
    data class Photo(
        @SerializedName("url") val url: IconUrl? = null,
        @SerializedName("icon") val icon: IconUrl? = null,
    )
}
