package ru.belnolor.rent.data.dto

import com.google.gson.annotations.SerializedName

data class RentRefuelInfoDto(
    @SerializedName("phone") val phone: String?,
    @SerializedName("isCallEnabled") val isCallEnabled: Boolean?,
    @SerializedName("isChatEnabled") val isChatEnabled: Boolean?,
    @SerializedName("isInApp") val isInApp: Boolean?,
    @SerializedName("deepLink") val deepLink: String?,
    @SerializedName("chatBaseUrl") val chatBaseUrl: String?,
    @SerializedName("gasStation") val gasStation: GasStation?,
    @SerializedName("rideToGasStation") val rideToGasStation: RideToGasStation?,
    @SerializedName("bonus") val bonus: Bonus? = null,
    /** The fuel card to take at the station. */
    @SerializedName("cardNumber") val cardNumber: String? = null,
) {
    /** The bonus offered for refuelling the car. */
    data class Bonus(
        @SerializedName("title") val title: String?,
        @SerializedName("value") val value: String?,
    )

    /** Set while refuelling at the station. */
    data class GasStation(
        @SerializedName("cardPin") val cardPin: String?,
        @SerializedName("petrolType") val petrolType: String?,
        @SerializedName("petrolAmount") val petrolAmount: Int?,
    )

    /** Set while driving to the station. */
    data class RideToGasStation(
        @SerializedName("gasStationId") val gasStationId: String?,
        @SerializedName("isNearStation") val isNearStation: Boolean?,
    )
}
