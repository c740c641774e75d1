package ru.belnolor.common.data.dto.car

import com.google.gson.annotations.SerializedName

/**
 * The short car description sent with errors about a car.
 */
data class CarBasicDto(
    @SerializedName("model") val model: CarModelDto?,
    @SerializedName("number") val number: String?,
    @SerializedName("images") val images: CarImagesDto?,
)
