/*
 * Gson model of a car's tariff block, with three nullable parts: a preview list of CarTariffDto
 * entries plus an activeItemsMode string, an expanded list of generic typed modules, and an extra
 * action holding an id and typed details.
 */
package ru.belnolor.car.data.dto.info

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedDetailsDto
import ru.belnolor.common.data.dto.TypedModuleDto

data class CarTariffsDto(
        @SerializedName("preview") val preview: Preview?,
        @SerializedName("expanded") val expanded: Expanded?,
        @SerializedName("extraAction") val extraAction: ExtraActionDto?
) {
    object ActiveItemsMode

    data class ExtraActionDto(
            @SerializedName("actionId") val actionId: String?,
            @SerializedName("details") val details: TypedDetailsDto?
    )

    data class Expanded(
            @SerializedName("items") val items: List<TypedModuleDto>?
    )

    /**
     * activeItemsMode stays a raw string, so any value the server sends is kept unchecked.
     */
    data class Preview(
            @SerializedName("items") val items: List<CarTariffDto>?,
            @SerializedName("activeItemsMode") val activeItemsMode: String?
    )
}
