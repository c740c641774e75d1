/*
 * Gson model of a rent-history route: a map string, start and end points, and lists of incidents
 * and badges, typed as a TypedModuleDto subtype. Each point holds a Date, a title and a location
 * with coordinates and an address.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class RentsHistoryRouteDto(

    @SerializedName("map")
    val map: String? = null,

    @SerializedName("start")
    val start: PointDto? = null,

    @SerializedName("end")
    val end: PointDto? = null,

    @SerializedName("incidents")
    val incidents: List<RentIncidentDto>? = null,

    @SerializedName("badges")
    val badges: List<MapRouteBadgeDto>? = null,

    ) : TypedModuleDto(

    ) {

    /**
     * PointDto and LocationDto have no defaults, so Kotlin callers must pass every field; Gson
     * still leaves absent keys null.
     */
    data class PointDto(

        @SerializedName("date")
        val date: Date?,

        @SerializedName("title")
        val title: String?,

        @SerializedName("location")
        val location: LocationDto?

    ) {
        /**
         * coordinates is private, so only address is readable outside, though Gson fills both by
         * reflection.
         */
        data class LocationDto(

            @SerializedName("coordinates")
            private val coordinates: LatLonDto?,

            @SerializedName("address")
            val address: String?
        )
    }

    data class MapRouteBadgeDto(
        @SerializedName("title")
        val title: String? = null
    )

    companion object
}
