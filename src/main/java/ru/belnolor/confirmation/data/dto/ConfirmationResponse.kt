/*
 * Gson response for a confirmation call, adding analytics events, a title, a rent-start button and
 * typed modules to the fields of PayloadErrorResponse. Every added property is a nullable var
 * defaulting to null, and the class is open for subclassing.
 */
package ru.belnolor.confirmation.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

open class ConfirmationResponse : PayloadErrorResponse() {

    @SerializedName("analyticsEventsWithParameters")
    var analyticsEventsWithParameters: List<AnalyticsEventsWithParamsDto>? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("buttonRentStart")
    var buttonRentStart: ButtonItemDto? = null

    @SerializedName("modules")
    var modules: List<TypedModuleDto>? = null
}
