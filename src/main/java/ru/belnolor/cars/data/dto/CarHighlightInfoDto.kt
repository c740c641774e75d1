package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

/**
 * How one kind of highlight looks on a car: its icon, an optional chip, a hint and its priority
 * over other highlights.
 */
data class CarHighlightInfoDto(
    @SerializedName("icon") val icon: IconUrl?,
    @SerializedName("chip") val chip: Chip?,
    @SerializedName("hint") val hint: CarHighlightHintDto?,
    @SerializedName("priority") val priority: Int?,
) {
    data class Chip(
        @SerializedName("icon") val icon: IconUrl?,
        @SerializedName("text") val text: String?,
    )
}

data class CarHighlightHintDto(
    @SerializedName("title") val title: String?,
    @SerializedName("text") val text: String?,
)
