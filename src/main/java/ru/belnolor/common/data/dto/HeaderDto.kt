/*
 * Read-only Gson model of a header with title, subtitle, an optional image (type, url, size) and a
 * divider flag. Every value is nullable.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class HeaderDto(

    @SerializedName("title")
    val title: String?,

    @SerializedName("subtitle")
    val subTitle: String?,

    @SerializedName("image")
    val image: Image?,

    @SerializedName("hasDivider")
    val hasDivider: Boolean?

) {

    data class Image(

        @SerializedName("type")
        var type: String?,

        @SerializedName("url")
        var url: IconUrl?,

        @SerializedName("size")
        var size: SizeDto?

    ) {
        /**
         * This empty companion lets extension members be called on HeaderDto.Image itself.
         */
        companion object
    }
}
