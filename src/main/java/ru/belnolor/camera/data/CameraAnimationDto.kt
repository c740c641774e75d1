package ru.belnolor.camera.data

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.HintDto

/** The two onboarding animations of a rent camera: the common one and the car one. */
data class CameraAnimationDto(
    @SerializedName("common")
    val common: Item,
    @SerializedName("car")
    val car: Item
) {
    data class Item(
        @SerializedName("url")
        val url: String?,
        @SerializedName("orderNumber")
        val orderNumber: Int?,
        @SerializedName("hint")
        val hint: HintDto?
    )
}
