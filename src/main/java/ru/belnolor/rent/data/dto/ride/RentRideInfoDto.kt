/*
 * Rent stage parsed when the JSON type tag is "ride": header, extra header info, car details,
 * typed blocks, partner buttons, tariff status and the embedded stop dialog. Its fields match
 * RentParkInfoDto one for one, and only the type tag tells the two apart.
 */
package ru.belnolor.rent.data.dto.ride

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.HeaderAdditionalInfoDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.rent.data.dto.RentCarDetailsDto
import ru.belnolor.rent.data.dto.RentHeaderDto
import ru.belnolor.rent.data.dto.RentInfoDto

data class RentRideInfoDto(
    @SerializedName("header") val header: RentHeaderDto?,
    @SerializedName("headerAdditionalInfo") val headerAdditionalInfo: HeaderAdditionalInfoDto?,
    @SerializedName("carDetails") val carDetails: RentCarDetailsDto?,
    @SerializedName("blocks") val blocks: List<TypedModuleDto>?,
    @SerializedName("partnerBlocks") val partnerBlocks: List<ButtonItemDto>?,
    @SerializedName("tariffStatus") val tariffStatus: RentTariffStatusDto?,
    @SerializedName("stopInfo") val stopInfo: RentStopInfoDto?,
) : RentInfoDto()
