/*
 * Response holding one transit tariff under the data key, with error fields inherited from
 * PayloadErrorResponse.
 */
package ru.belnolor.transit.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class TransitTariffResponse(
    @SerializedName("data")
    val data: TransitTariffDto? = null,
) : PayloadErrorResponse() {

    /**
     * Every field is nullable. confirmationData is kept as a raw JsonElement, so any JSON shape is
     * accepted, and TransitTariffDtoMapper later turns it into a string through JsonReader.
     */
    data class TransitTariffDto(
        @SerializedName("tariffId")
        val tariffId: String? = null,

        @SerializedName("confirmationData")
        val confirmationData: JsonElement? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("modules")
        val modules: List<TypedModuleDto>? = null,

        @SerializedName("button")
        val button: ButtonItemDto? = null,
    )
}
