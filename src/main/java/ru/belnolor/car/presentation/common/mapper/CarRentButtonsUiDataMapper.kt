/*
 * Maps action button blocks to button widgets in input order. All widgets share one enabled flag
 * and zero side padding, and each click uses its block's id and action. The given offset is passed
 * through unchanged, and an empty block list gives an empty item list.
 */
package ru.belnolor.car.presentation.common.mapper

import ru.belnolor.car.presentation.common.data.CarRentButtonsUiData
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.util.android.utils.recycler.ClickData

class CarRentButtonsUiDataMapper(private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper) {

    fun mapButtons(
        buttonBlocks: List<ActionButtonUiBlock>,
        offset: Float,
        enabled: Boolean
    ): CarRentButtonsUiData {
        val items = buttonBlocks.map { buttonBlock ->
            actionButtonUiBlockMapper.createWidget(
                block = buttonBlock,
                sidePadding = 0,
                clickData = ClickData(buttonBlock.id, buttonBlock.action),
                enabled = enabled
            )
        }
        return CarRentButtonsUiData(offset = offset, uiData = items)
    }
}
