/*
 * Gson model of one ride in the history list: start label and date, car, cost, route, payment info
 * and an extras badge.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.belnolor.common.data.dto.CostDto
import ru.belnolor.common.data.dto.ExtrasBadgeDto
import ru.belnolor.common.data.dto.RentsHistoryRouteDto
import ru.belnolor.debt.data.dto.PayInfoDto

/**
 * JSON id maps to rentId. All fields default to null, so a ride missing any key still
 * deserializes.
 */
data class RideDto(

    @SerializedName("id")
    val rentId: String? = null,

    @SerializedName("startedAt")
    val startedAt: StartedAtDto? = null,

    @SerializedName("car")
    val car: CarInfoDto? = null,

    @SerializedName("cost")
    val cost: CostDto? = null,

    @SerializedName("route")
    val route: RentsHistoryRouteDto? = null,

    @SerializedName("pay")
    val pay: PayInfoDto? = null,

    @SerializedName("extra")
    val extra: ExtrasBadgeDto? = null
) {

    /**
     * date is a java.util.Date, so parsing follows whatever date format the Gson instance is
     * configured with.
     */
    data class StartedAtDto(

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("date")
        val date: Date? = null,
    )
}
