/*
 * Stop dialog embedded in the ride and park stages: a header, typed modules and buttons, each
 * nullable, in the same shape as RentStopDto.
 */
package ru.belnolor.rent.data.dto.ride

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.HeaderDto
import ru.belnolor.common.data.dto.TypedModuleDto

data class RentStopInfoDto(
    @SerializedName("header") val header: HeaderDto?,
    @SerializedName("modules") val modules: List<TypedModuleDto>?,
    @SerializedName("buttons") val buttons: List<ButtonItemDto>?,
)
