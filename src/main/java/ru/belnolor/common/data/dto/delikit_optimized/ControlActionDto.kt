package ru.belnolor.common.data.dto.delikit_optimized

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto

/**
 * The action of an optimized control; "type" selects the subtype (switch, radioButton and checkbox
 * are all toggles).
 */
sealed class ControlActionDto {

    data class Tap(
        @SerializedName("action") val action: ActionDto?,
    ) : ControlActionDto()

    data class Toggle(
        @SerializedName("type") val type: String?,
        @SerializedName("action") val action: ToggleActionDto?,
    ) : ControlActionDto()

    data class ToggleActionDto(
        @SerializedName("actionId") val actionId: String?,
        @SerializedName("analyticsEventsWithParameters") val analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>?,
    )
}
