/*
 * Gson shape of a rented car's details: its main info item and a wrapped list of feature items,
 * all nullable.
 */
package ru.belnolor.rent.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.cars.data.dto.CarFeatureDto

data class RentCarDetailsDto(
    @SerializedName("carInfo") val carInfo: CarFeatureDto?,
    @SerializedName("features") val features: Features?,
) {
    data class Features(
        @SerializedName("items") val items: List<CarFeatureDto>?,
    )
}
