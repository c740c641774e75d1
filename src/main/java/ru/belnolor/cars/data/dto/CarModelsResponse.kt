/*
 * Gson response with a nullable models list of CarModelDto, extending BaseResponse with fixed
 * constructor arguments.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.car.CarModelDto
import ru.belnolor.common.data.dto.response.BaseResponse

data class CarModelsResponse(
    @SerializedName("models") val models: List<CarModelDto>?
) : BaseResponse(false, null, null, null)
