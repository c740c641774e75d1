/*
 * Gson model of one car with its id, coordinates, number, model, style, option ids and blocked
 * flag; every field is nullable.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Two properties differ from their JSON keys: magnetic fills rotation and isBlocked fills blocked.
 */
data class CarDto(
    @SerializedName("id") val id: String?,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?,
    @SerializedName("number") val number: String?,
    @SerializedName("modelId") val modelId: String?,
    @SerializedName("magnetic") val rotation: Float?,
    @SerializedName("styleId") val styleId: String?,
    @SerializedName("optionIds") val optionIds: List<String>?,
    @SerializedName("isBlocked") val blocked: Boolean?
)
