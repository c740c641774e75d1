/*
 * Gson model of one car option with display text, icons, a badge flag, analytics events and nested
 * tour, label and map objects, all nullable.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.network.entity.IconUrl

/**
 * The JSON key tour fills delikTour, and url is parsed as an IconUrl like the other icon fields.
 */
data class CarOptionDto(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("url") val url: IconUrl?,
    @SerializedName("description") val description: String?,
    @SerializedName("eventName") val eventName: String?,
    @SerializedName("isBadgeVisible") val isBadgeVisible: Boolean?,
    @SerializedName("tour") val delikTour: DelikTourDto?,
    @SerializedName("label") val label: CarOptionLabelDto?,
    @SerializedName("map") val map: CarOptionMapDto?,
    @SerializedName("analyticsEventsWithParameters") val analyticsEventsWithParameters: List<AnalyticsEventsWithParamsDto>?
) {

    /**
     * Used both for the option's own label and for the map entry's label.
     */
    data class CarOptionLabelDto(
        @SerializedName("iconUrl") val iconUrl: IconUrl?
    )

    data class CarOptionMapDto(
        @SerializedName("priority") val priority: Int?,
        @SerializedName("label") val label: CarOptionLabelDto?
    ) {

        companion object
    }
}
