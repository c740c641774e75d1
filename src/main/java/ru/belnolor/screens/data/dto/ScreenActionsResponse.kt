/*
 * Gson-mapped response holding an optional action and an optional analytics event list, with value
 * equality defined over those two fields only.
 */
package ru.belnolor.screens.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class ScreenActionsResponse(

    @SerializedName("action") val action: ActionDto? = null,

    @SerializedName("analyticsEventsWithParameters") val analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>? = null,

    ) : PayloadErrorResponse() {

    /**
     * Equality ignores any state inherited from PayloadErrorResponse, so two responses with an
     * equal action and equal analytics lists are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenActionsResponse) return false

        if (action != other.action) return false
        if (analyticsEventsWithParams != other.analyticsEventsWithParams) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 and are combined with the factor 31, matching equals field for
        // field.
        var result = action?.hashCode() ?: 0
        result = 31 * result + (analyticsEventsWithParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ScreenActionsResponse(action=$action, analyticsEventsWithParams=$analyticsEventsWithParams)"
    }
}
