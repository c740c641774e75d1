/*
 * Gson-mapped gallery module whose "gallery" object holds a type string and a list of IconUrl
 * image links.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class GalleryItemDto(
    @SerializedName("gallery")
    val gallery: GalleryDto?
) : TypedModuleDto() {

    /**
     * Both fields stay null when their JSON keys are absent.
     */
    data class GalleryDto(
        @SerializedName("type")
        val type: String?,
        @SerializedName("imageUrls")
        val imageUrls: List<IconUrl>?
    ) {
        companion object
    }

    companion object
}

/**
 * @param [imageUrls] - лист с url
 * @param [type] - тип айтема
 */
