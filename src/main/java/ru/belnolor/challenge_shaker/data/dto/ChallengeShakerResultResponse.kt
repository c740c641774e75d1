/*
 * Gson model of the shaker result reply. It has the draw reply's nullable header, modules, buttons
 * and analytics fields, but no status or exit flag.
 */
package ru.belnolor.challenge_shaker.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.HeaderDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

/**
 * Error payload fields are inherited from PayloadErrorResponse rather than declared here.
 */
internal data class ChallengeShakerResultResponse(
    @SerializedName("header")
    var header: HeaderDto? = null,
    @SerializedName("modules")
    var modules: List<TypedModuleDto>? = null,
    @SerializedName("buttons")
    var buttons: List<ButtonItemDto>? = null,
    @SerializedName("analyticsEventsWithParameters")
    var analyticsEventsWithParameters: List<AnalyticsEventsWithParamsDto>? = null,
) : PayloadErrorResponse()
