/*
 * Gson shape of the rent card's header: a title, a description and an optional countdown timer
 * with its own caption, all nullable.
 */
package ru.belnolor.rent.data.dto

import com.google.gson.annotations.SerializedName

data class RentHeaderDto(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("timer") val timer: Timer?,
) {
    /** [duration] is in seconds. */
    data class Timer(
        @SerializedName("duration") val duration: Long?,
        @SerializedName("description") val description: String?,
    )
}
