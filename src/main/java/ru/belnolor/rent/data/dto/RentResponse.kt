/*
 * Gson shape of the answer to RentApi.getCurrentRent: the car, the rent stage, refuel data, a
 * destination area as GeoJSON, analytics ids, a sharing flag and payment info. rentInfo is parsed
 * into a RentInfoDto subtype chosen by its JSON type tag. Every field is nullable, while domain
 * types such as PaymentInfo hold non-null strings, so mapping has to fill in any missing values.
 */
package ru.belnolor.rent.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.LocationDto
import ru.belnolor.geo_zones.data.dto.GeoJsonBody
import ru.belnolor.network.entity.IconUrl

/** The current rent; a missing or blank [rentId] means there is none. */
data class RentResponse(
    @SerializedName("rentId") val rentId: String?,
    @SerializedName("carInfo") val carInfo: CarInfo?,
    @SerializedName("rentInfo") val rentInfo: RentInfoDto?,
    @SerializedName("refuelInfo") val refuelInfo: RentRefuelInfoDto?,
    @SerializedName("destinationArea") val destinationArea: GeoJsonBody?,
    @SerializedName("analyticsInfo") val analyticsInfo: AnalyticsInfo?,
    @SerializedName("isSharing") val isSharing: Boolean?,
    @SerializedName("paymentInfo") val paymentInfo: PaymentInfoDto?,
) {
    /**
     * The rented car: id, plate number, rotation, position, model name, header text and images.
     */
    data class CarInfo(
        @SerializedName("id") val id: String?,
        @SerializedName("number") val number: String?,
        @SerializedName("rotation") val rotation: Float?,
        @SerializedName("location") val location: LocationDto?,
        @SerializedName("modelName") val modelName: String?,
        @SerializedName("headerText") val headerText: String?,
        @SerializedName("images") val images: Images?,
    )

    /**
     * Two image URLs for the car: the body image and the hint image.
     */
    data class Images(
        @SerializedName("bodyUrl") val bodyUrl: IconUrl?,
        @SerializedName("hintUrl") val hintUrl: IconUrl?,
    )

    /**
     * Ids attached to analytics events; RentAnalyticsData keeps them as non-null strings.
     */
    data class AnalyticsInfo(
        @SerializedName("shortId") val shortId: String?,
        @SerializedName("carId") val carId: String?,
        @SerializedName("planId") val planId: String?,
        @SerializedName("bookId") val bookId: String?,
    )

    /**
     * Payment prompt: a title, texts for the bottom link and bar, and a button whose action is a
     * shared ActionDto.
     */
    data class PaymentInfoDto(
        @SerializedName("title") val title: String?,
        @SerializedName("bottomLinkText") val bottomLinkText: String?,
        @SerializedName("bottomBarText") val bottomBarText: String?,
        @SerializedName("button") val button: Button?,
    ) {
        data class Button(
            @SerializedName("title") val title: String?,
            @SerializedName("action") val action: ActionDto?,
        )
    }
}
