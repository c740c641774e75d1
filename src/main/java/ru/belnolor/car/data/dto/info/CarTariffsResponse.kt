/*
 * Response body for car tariffs, reading the "tariffs" JSON key into carTariffs and carrying the
 * error fields of PayloadErrorResponse.
 */
package ru.belnolor.car.data.dto.info

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class CarTariffsResponse(
        @SerializedName("tariffs") val carTariffs: CarTariffsDto?,
        @SerializedName("modules") val modules: List<TypedModuleDto>
) : PayloadErrorResponse()
