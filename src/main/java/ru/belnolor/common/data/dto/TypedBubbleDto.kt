/*
 * Defines a closed set of two bubble kinds, an icon or a text, and each carries its own background
 * color string.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

/**
 * Because the class is sealed, a when that covers both Icon and Text needs no else branch.
 */
sealed class TypedBubbleDto {
    data class Icon(
        @SerializedName("iconUrl") var iconUrl: IconUrl?,
        @SerializedName("backgroundColor") var backgroundColor: String?,
    ) : TypedBubbleDto()

    data class Text(
        @SerializedName("title") var title: String?,
        @SerializedName("backgroundColor") var backgroundColor: String?,
    ) : TypedBubbleDto()
}
