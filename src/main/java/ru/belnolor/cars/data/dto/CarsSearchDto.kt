package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The search the cars answer was narrowed by: the query and the title to show for it.
 */
data class CarsSearchDto(
    @SerializedName("query") val query: String?,
    @SerializedName("title") val title: String?,
)
