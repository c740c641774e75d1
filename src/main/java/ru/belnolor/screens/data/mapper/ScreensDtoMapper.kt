package ru.belnolor.screens.data.mapper

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.screens.data.dto.ScreenActionsResponse

internal class ScreensDtoMapper(private val actionDtoMapper: ActionDtoMapper) {

    fun toUiBlockAction(screenActionsResponse: ScreenActionsResponse): UiBlockAction? {
        // A missing analytics list is passed as an empty one, so the action mapper never receives
        // null.
        return actionDtoMapper.map(screenActionsResponse.action, screenActionsResponse.analyticsEventsWithParams ?: emptyList())
    }
}
