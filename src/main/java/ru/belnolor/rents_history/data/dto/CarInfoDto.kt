/*
 * Gson model for a car's display data: title, plate number with its action, and images. Every
 * field is nullable, so a missing key leaves it null.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.car.CarImagesDto

data class CarInfoDto(
    @SerializedName("title") val title: String?,
    @SerializedName("vehicleNumber") val vehicleNumber: String?,
    @SerializedName("vehicleNumberAction") val vehicleNumberAction: ActionDto?,
    @SerializedName("images") val images: CarImagesDto?
)
