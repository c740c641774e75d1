/*
 * Gson model of a ride-details reply: the payload sits under data, and error fields come from
 * PayloadErrorResponse.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.debt.data.dto.PayInfoDto

data class RideDetailsResponse(
    @SerializedName("data")
    val data: DataDto? = null
) : PayloadErrorResponse() {

    /**
     * JSON id maps to rentId. Every field defaults to null, so absent keys stay null. items is a
     * mixed module list typed only by the TypedModuleDto base.
     */
    data class DataDto(

        @SerializedName("id")
        val rentId: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("car")
        val car: CarInfoDto? = null,

        @SerializedName("items")
        val items: List<TypedModuleDto>? = null,

        @SerializedName("pay")
        val pay: PayInfoDto? = null,

        @SerializedName("fileUrl")
        val fileUrl: String? = null
    )
}
