/*
 * Gson model of an image module with a URL string, size and position, usable as a TypedModuleDto.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class ImageItemDto(

    @SerializedName("url")
    var url: String?,

    @SerializedName("size")
    var size: SizeDto?,

    @SerializedName("position")
    var position: String?

) : TypedModuleDto() {
    companion object
}
