/*
 * Describes how a control reacts: a tap runs a UiBlockAction with an optional serialized payload,
 * while a toggle carries its kind, an action id and analytics data that may be null.
 */
package ru.belnolor.common.domain.entity.delikit_optimized

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.analytics.AnalyticsData
import ru.belnolor.core.navigation.SerializedField

sealed class ControlUiBlockAction {

    data class Tap(
        val action: UiBlockAction,
        val additionalPayload: SerializedField? = null,
    ) : ControlUiBlockAction()

    data class Toggle(
        val type: ToggleType,
        val actionId: String,
        val eventsData: AnalyticsData?,
    ) : ControlUiBlockAction()
}
