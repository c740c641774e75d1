/*
 * Gson model of the fix-tariff response: an optional fixTariff object holding title, label,
 * modules, destination and raw confirmation JSON, with error fields inherited from
 * PayloadErrorResponse. Every field is nullable, so the mapper must supply defaults for each one
 * instead of relying on the server.
 */
package ru.belnolor.fix.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.BadgeDto
import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class FixTariffResponse(
    @SerializedName("fixTariff")
    val fixTariff: FixTariffDto?,
) : PayloadErrorResponse() {

    data class DestinationDto(
        @SerializedName("address")
        val address: String?,
        @SerializedName("coordinates")
        val coordinates: LatLonDto?,
        @SerializedName("radiusInMetres")
        val radiusInMetres: Int?,
    )

    /**
     * Its text takes precedence over the tariff's labelText when non-empty.
     */
    data class FixLabelDto(
        @SerializedName("text")
        val text: String?,
        @SerializedName("badge")
        val badge: BadgeDto?,
    )

    /**
     * confirmationData stays an untyped JsonElement; the mapper turns it back into a JSON string
     * rather than parsing its contents.
     */
    data class FixTariffDto(
        @SerializedName("tariffId")
        val tariffId: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("labelText")
        val labelText: String?,
        @SerializedName("modules")
        val modules: List<TypedModuleDto>?,
        @SerializedName("destination")
        val destination: DestinationDto?,
        @SerializedName("confirmationData")
        val confirmationData: JsonElement?,
        @SerializedName("label")
        val label: FixLabelDto?,
    )
}
