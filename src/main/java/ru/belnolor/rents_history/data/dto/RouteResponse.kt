/*
 * Single-route reply whose BaseResponse part is always built with false and three nulls.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

data class RouteResponse protected constructor(

    @SerializedName("route")
    val route: RouteDto? = null
) : BaseResponse(false, null, null, null)
