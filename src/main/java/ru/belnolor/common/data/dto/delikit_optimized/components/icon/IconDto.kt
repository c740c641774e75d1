/*
 * Gson wrapper around one nullable icon link, stored under the key url.
 */
package ru.belnolor.common.data.dto.delikit_optimized.components.icon

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class IconDto(
    @SerializedName("url") val url: IconUrl?,
)
