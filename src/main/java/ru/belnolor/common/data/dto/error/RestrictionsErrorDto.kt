/*
 * Gson-mapped typed error wrapping, inside a restrictions object, a nullable list of
 * ModularErrorDto entries.
 */
package ru.belnolor.common.data.dto.error

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedErrorDto

data class RestrictionsErrorDto(
    @SerializedName("restrictions") val restrictions: RestrictionsDto?
) : TypedErrorDto() {

    /**
     * Mirrors the nested restrictions JSON object.
     */
    data class RestrictionsDto(
        @SerializedName("items") val items: List<ModularErrorDto>?
    )
}
