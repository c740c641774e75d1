/*
 * Gson response for car filters: the data key holds an object whose classes key lists CarClassDto
 * entries, and either level may be null.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

data class CarFiltersResponse(
    @SerializedName("data") val data: FilterResponseData?
) : BaseResponse(false, null, null, null) {

    data class FilterResponseData(
        @SerializedName("classes") val classes: List<CarClassDto>?
    )
}
