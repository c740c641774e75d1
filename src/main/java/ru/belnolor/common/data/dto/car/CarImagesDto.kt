/*
 * Gson set of car image links. Each link is an IconUrl and may be null.
 */
package ru.belnolor.common.data.dto.car

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

/**
 * Each JSON key is tied to its property by the annotation, so renaming a property keeps the key.
 */
data class CarImagesDto(
    @SerializedName("small") val small: IconUrl?,
    @SerializedName("large") val large: IconUrl?,
    @SerializedName("iconUrl") val iconUrl: IconUrl?,
    @SerializedName("bodyUrl") val bodyUrl: IconUrl?,
    @SerializedName("hintUrl") val hintUrl: IconUrl?,
)
