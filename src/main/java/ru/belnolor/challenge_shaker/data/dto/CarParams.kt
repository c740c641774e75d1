/*
 * Gson request body carrying one car identifier under key "carId".
 */
package ru.belnolor.challenge_shaker.data.dto

import com.google.gson.annotations.SerializedName

internal data class CarParams(
    @SerializedName("carId")
    var carId: String,
)
