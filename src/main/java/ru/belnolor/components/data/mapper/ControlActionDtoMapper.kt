/*
 * Maps control action DTOs to ControlUiBlockAction. A tap wraps the regular action from
 * ActionDtoMapper, while a toggle keeps only the action id, its analytics data and the toggle
 * kind.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.common.data.dto.delikit_optimized.ControlActionDto
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.ToggleType

class ControlActionDtoMapper(
    private val actionMapper: ActionDtoMapper,
    private val analyticsEventsMapper: AnalyticsEventsMapper
) {

    fun map(dto: ControlActionDto?): ControlUiBlockAction? = when (dto) {
        is ControlActionDto.Tap -> actionMapper.map(dto.action)?.let {
            ControlUiBlockAction.Tap(action = it)
        }
        is ControlActionDto.Toggle -> ControlUiBlockAction.Toggle(
            type = mapToggleType(dto.type),
            actionId = dto.action?.actionId.orEmpty(),
            eventsData = analyticsEventsMapper.toAnalyticsData(
                paramsEvents = dto.action?.analyticsEventsWithParams.orEmpty()
            )
        )
        else -> null
    }

    /**
     * Only the exact strings "checkbox" and "radioButton" are recognised; null or any other value
     * becomes Switch.
     */
    private fun mapToggleType(type: String?): ToggleType = when (type) {
        TYPE_CHECKBOX -> ToggleType.Checkbox
        TYPE_RADIO_BUTTON -> ToggleType.RadioButton
        else -> ToggleType.Switch
    }

    companion object {
        private const val TYPE_CHECKBOX = "checkbox"
        private const val TYPE_RADIO_BUTTON = "radioButton"
    }
}
