/*
 * Turns a car-actions block into one list item that holds a row per action. For each action it
 * picks the state to display, then derives the row's enabled flag and click payload from that
 * state.
 */
package ru.belnolor.car.presentation.common.mapper

import ru.belnolor.car.presentation.common.data.CarActionUiData
import ru.belnolor.car.presentation.common.data.CarActionsUiData
import ru.belnolor.rent.domain.entity.block.car_actions.CarAction
import ru.belnolor.rent.domain.entity.block.car_actions.CarActionsUiBlock
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addLazy
import ru.belnolor.util.android.extensions.buildListOf
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CarActionsUiDataMapper() {

    // Uses the action's current state, falling back to its initial state
    private fun MutableList<UiData>.appendActionItems(block: CarActionsUiBlock) {
        block.blocks.forEach { action ->
            val actionState = action.states.firstOrNull { it.id == action.stateId }
                ?: action.states.firstOrNull { it.id == CarAction.StateId.INITIAL }
            // An action adds nothing when neither its stateId nor INITIAL matches an entry in its
            // states list, so the row count can be lower than block.blocks.
            actionState?.let {
                addLazy {
                    it.buildActionItem(action)
                }
            }
        }
    }

    /**
     * Only the INITIAL state is enabled. An action whose stateId finds no state falls back to
     * INITIAL and so shows as enabled. The click payload prefers featureAction and uses
     * commonAction only when that is null.
     */
    private fun CarAction.State.buildActionItem(action: CarAction) =
        CarActionUiData(
            itemId = action.id,
            title = title.toCharSequenceString(),
            media = media,
            enabled = id == CarAction.StateId.INITIAL,
            clickData = ClickData(
                id = action.id,
                payload = action.featureAction ?: action.commonAction
            )
        )

    fun mapActions(block: CarActionsUiBlock) =
        CarActionsUiData(block.id, buildListOf<UiData> { it.appendActionItems(block) })
}
