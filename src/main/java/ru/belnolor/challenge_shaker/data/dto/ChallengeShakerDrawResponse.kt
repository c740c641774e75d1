/*
 * Gson model of the draw reply: status, exit flag, header, typed modules, buttons and analytics
 * payloads. Every field is nullable and defaults to null, so absent keys stay null.
 */
package ru.belnolor.challenge_shaker.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.HeaderDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

/**
 * Modules are typed as TypedModuleDto, the base type that ChallengeShakerItemsAdapterProvider
 * registers promo and timer subtypes for; error fields come from PayloadErrorResponse.
 */
internal data class ChallengeShakerDrawResponse(
    @SerializedName("status")
    private var status: String? = null,
    @SerializedName("shouldShowNearestCarOnExit")
    var shouldShowNearestCarOnExit: Boolean? = null,
    @SerializedName("header")
    var header: HeaderDto? = null,
    @SerializedName("modules")
    var modules: List<TypedModuleDto>? = null,
    @SerializedName("buttons")
    var buttons: List<ButtonItemDto>? = null,
    @SerializedName("analyticsEventsWithParameters")
    var analyticsEventsWithParameters: List<AnalyticsEventsWithParamsDto>? = null,
) : PayloadErrorResponse()
