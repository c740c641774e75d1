/*
 * Turns a car actions module into a CarActionsUiBlock: every item with an id becomes a CarAction
 * with its current state, its list of states, a feature action and a common action, and analytics
 * events are attached to both actions. Icons are mapped by TypedIconDtoMapper and the shared
 * action by ActionDtoMapper.
 */
package ru.belnolor.rent.data.mapper

import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.TypedIconDtoMapper
import ru.belnolor.rent.data.dto.RentCarActionsModuleDto
import ru.belnolor.rent.domain.entity.block.car_actions.CarAction
import ru.belnolor.rent.domain.entity.block.car_actions.CarActionsUiBlock

internal class RentCarActionsDtoMapper(
    private val actionDtoMapper: ActionDtoMapper,
    private val iconMapper: TypedIconDtoMapper,
    private val analyticsMapper: AnalyticsEventsMapper,
) {

    /** Actions without an id are dropped; a block left empty gives null. */
    fun mapCarActions(dto: RentCarActionsModuleDto): CarActionsUiBlock? {
        // A null items list counts as empty.
        val actions = dto.items.orEmpty().mapNotNull(::mapAction)
        // dto.id comes from TypedModuleDto, and a missing id becomes an empty string.
        return if (actions.isEmpty()) null else CarActionsUiBlock(id = dto.id.orEmpty(), blocks = actions)
    }

    private fun mapAction(dto: RentCarActionsModuleDto.CarActionDto): CarAction? {
        // A null or empty id drops the item.
        val id = dto.id?.takeIf { it.isNotEmpty() } ?: return null
        // Null when the item has no events, while the common action gets an empty list instead.
        val analyticsData = dto.analyticsEvents?.let { analyticsMapper.toAnalyticsData(paramsEvents = it) }
        val featureId = dto.featureAction.orEmpty()
        return CarAction(
            id = id,
            stateId = toStateId(dto.stateId),
            states = dto.states.orEmpty().map { state ->
                CarAction.State(toStateId(state.id), state.title.orEmpty(), state.media?.let(iconMapper::toNetworkMedia))
            },
            featureAction = if (dto.interaction == true) {
                // The interaction command is featureAction, or the item id when that is empty: id
                // "doors", interaction true and featureAction null give Interaction("doors", …).
                CarAction.Action.Interaction(featureId.ifEmpty { id }, analyticsData)
            } else {
                // When interaction is false or null, the feature id, or an empty string, goes to
                // createAction as it is.
                CarAction.Action.createAction(featureId, analyticsData)
            },
            commonAction = actionDtoMapper.map(dto.commonAction, dto.analyticsEvents.orEmpty()),
        )
    }

    /** "inProgress" and "finished" name the other states; anything else is the initial one. */
    private fun toStateId(id: String?): CarAction.StateId = when (id) {
        "inProgress" -> CarAction.StateId.IN_PROGRESS
        "finished" -> CarAction.StateId.FINISHED
        else -> CarAction.StateId.INITIAL
    }
}
