/*
 * Separates a still image from an animation; both hold only a URL read from the JSON key "url".
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

sealed class TypedIconDto {
    data class Image(
        @SerializedName("url") var url: IconUrl?,
    ) : TypedIconDto()

    data class Animation(
        @SerializedName("url") var url: IconUrl?,
    ) : TypedIconDto()
}
