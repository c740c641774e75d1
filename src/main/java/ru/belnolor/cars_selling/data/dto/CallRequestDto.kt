/*
 * Request body that Gson serializes with the car id under the key carId.
 */
package ru.belnolor.cars_selling.data.dto

import com.google.gson.annotations.SerializedName

data class CallRequestDto(
    @SerializedName("carId")
    val carId: String,
)
