package ru.belnolor.rent.data.dto.parking

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto

/** The parking dialog: the address, and the level and place inputs when the parking has them. */
data class ParkingDto(
    @SerializedName("title") val title: String?,
    @SerializedName("address") val address: Address?,
    @SerializedName("level") val level: Input?,
    @SerializedName("place") val place: Input?,
    @SerializedName("buttons") val buttons: List<ButtonItemDto>?,
) {
    data class Address(
        @SerializedName("title") val title: String?,
        @SerializedName("subtitle") val subtitle: String?,
    )

    data class Input(
        @SerializedName("text") val text: String?,
        @SerializedName("maxLength") val maxLength: Int?,
    )
}
