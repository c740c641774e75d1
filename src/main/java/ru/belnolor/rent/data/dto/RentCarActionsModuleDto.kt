package ru.belnolor.rent.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.TypedIconDto
import ru.belnolor.common.data.dto.TypedModuleDto

/** A block of car actions (open, park, refuel…): each with its states and what a tap does. */
class RentCarActionsModuleDto(
    @SerializedName("items") val items: List<CarActionDto>?,
) : TypedModuleDto() {

    /** [action] is a feature action id ("refuel", …) or, with [interaction] true, a car command. */
    data class CarActionDto(
        @SerializedName("id") val id: String?,
        @SerializedName("stateId") val stateId: String?,
        @SerializedName("states") val states: List<StateDto>?,
        @SerializedName("featureAction") val featureAction: String?,
        @SerializedName("interaction") val interaction: Boolean?,
        @SerializedName("action") val commonAction: ActionDto?,
        @SerializedName("analyticsEventsWithParameters") val analyticsEvents: List<AnalyticsEventsWithParamsDto>?,
    )

    data class StateDto(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("media") val media: TypedIconDto?,
    )
}
