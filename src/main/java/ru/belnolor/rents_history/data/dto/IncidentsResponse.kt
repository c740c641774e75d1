/*
 * Gson-mapped incidents response: incident items plus groups, with PayloadErrorResponse as its
 * base class. Nested classes follow the JSON nesting, item to badge, location and pay, then to
 * action and style. Every property is nullable, so callers must null-check at each level.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

/**
 * Either list is null when its key is missing; Gson does not substitute an empty list.
 */
data class IncidentsResponse(
    @SerializedName("items")
    val items: List<IncidentItemDto>?,
    @SerializedName("groups")
    val groups: List<IncidentGroupDto>?
) : PayloadErrorResponse() {

    /**
     * Empty companion, usable as a receiver for extension functions.
     */
    companion object

    /**
     * params stays a raw JsonElement, so its structure is unchecked at parse time and must be read
     * according to type.
     */
    data class IncidentActionDto(
        @SerializedName("type")
        val type: String?,
        @SerializedName("params")
        val params: JsonElement?,
        @SerializedName("analyticsEventsWithParameters")
        val eventParams: List<AnalyticsEventsWithParamsDto>?,
        @SerializedName("actionId")
        val actionId: String?,
    )

    /**
     * Two independent badge variants, map and list; only the list variant has a title.
     */
    data class IncidentBadgeDto(
        @SerializedName("map")
        val map: IncidentBadgeMapDto?,
        @SerializedName("list")
        val list: IncidentBadgeListDto?,
    )

    data class IncidentBadgeListDto(
        @SerializedName("value")
        val value: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("style")
        val style: IncidentStyleDto?
    )

    data class IncidentBadgeMapDto(
        @SerializedName("value")
        val value: String?,
        @SerializedName("style")
        val style: IncidentStyleDto?
    )

    data class IncidentGroupDto(
        @SerializedName("id")
        val id: String?,
        @SerializedName("title")
        val title: String?
    )

    /**
     * groupId is a plain string; createdAt stays text and is not parsed into a date here.
     */
    data class IncidentItemDto(
        @SerializedName("id")
        val id: String?,
        @SerializedName("groupId")
        val groupId: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("badge")
        val badge: IncidentBadgeDto?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("createdAt")
        val createdAt: String?,
        @SerializedName("location")
        val location: IncidentLocationDto?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("pay")
        val pay: IncidentPayDto?
    )

    /**
     * A missing coordinate gives null, not 0.0.
     */
    data class IncidentLocationDto(
        @SerializedName("latitude")
        val latitude: Double?,
        @SerializedName("longitude")
        val longitude: Double?,
        @SerializedName("title")
        val title: String?
    )

    data class IncidentPayDto(
        @SerializedName("title")
        val title: String?,
        @SerializedName("action")
        val action: IncidentActionDto?
    )

    data class IncidentStyleDto(
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("strokeColor")
        val strokeColor: String?
    )
}
