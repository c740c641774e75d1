package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.network.entity.IconUrl

/**
 * A car option's tour: its title, a hint with an action, and the regions it runs to.
 */
data class DelikTourDto(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("hint") val hint: Hint?,
    @SerializedName("regions") val regions: List<Region>?,
) {
    data class Hint(
        @SerializedName("title") val title: String?,
        @SerializedName("icon") val icon: IconUrl?,
        @SerializedName("action") val action: ActionDto?,
    )

    data class Region(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
    )
}
