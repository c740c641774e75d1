/*
 * Gson wrapper whose items key holds a nullable list of CarFeatureDto entries.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName

data class CarFeaturesDto(
    @SerializedName("items") val items: List<CarFeatureDto>?
)
