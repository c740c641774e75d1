/*
 * Gson model of a car preview response: location, header additional info, the car, typed modules
 * and buttons, with error fields inherited from PayloadErrorResponse. Every property is nullable,
 * so a JSON key that is absent simply leaves its property null.
 */
package ru.belnolor.car.data.dto.preview

import com.google.gson.annotations.SerializedName
import ru.belnolor.cars.data.dto.CarFeaturesDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.HeaderAdditionalInfoDto
import ru.belnolor.common.data.dto.LocationDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.car.CarImagesDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class CarPreviewResponse(
        @SerializedName("location") val location: LocationDto?,
        @SerializedName("additionalInfo") val additionalInfo: HeaderAdditionalInfoDto?,
        @SerializedName("car") val car: Car?,
        @SerializedName("modules") val modules: List<TypedModuleDto>?,
        @SerializedName("buttons") val buttons: List<ButtonItemDto>?
) : PayloadErrorResponse() {

    /**
     * Nested car record: id and model as plain strings, feature details reusing CarFeaturesDto
     * from the cars package, and its image set.
     */
    data class Car(
            @SerializedName("carId") val carId: String?,
            @SerializedName("carModel") val carModel: String?,
            @SerializedName("details") val details: List<CarFeaturesDto>?,
            @SerializedName("images") val images: CarImagesDto?
    )
}
