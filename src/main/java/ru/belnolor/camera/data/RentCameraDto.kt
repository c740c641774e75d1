/*
 * Gson maps the camera screen setup onto this class: optional animation, a button, a hint, photo
 * count limits and whether photos may be skipped. The JSON key "optional" fills allowSkipPhotos.
 */
package ru.belnolor.camera.data

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.HintDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class RentCameraDto(
    @SerializedName("animation")
    val animation: CameraAnimationDto?,

    @SerializedName("button")
    val button: ButtonItemDto,

    @SerializedName("hint")
    val hint: HintDto,

    @SerializedName("photos")
    val photos: PhotosDto?,

    @SerializedName("optional")
    val allowSkipPhotos: Boolean?
) : PayloadErrorResponse() {

    /**
     * Either limit may be absent, in which case it comes back null.
     */
    data class PhotosDto(
        @SerializedName("max")
        val max: Int?,

        @SerializedName("min")
        val min: Int?
    )
}
