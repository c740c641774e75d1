/*
 * Turns the rent's UI blocks into one flat item list in block order. A car-actions block becomes a
 * single actions item through CarActionsUiDataMapper, while any other block expands into the items
 * CommonUiBlockMapper gives for it. An empty module list yields an empty list.
 */
package ru.belnolor.car.presentation.common.mapper

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rent.domain.entity.block.car_actions.CarActionsUiBlock
import ru.belnolor.util.android.extensions.addAllLazy
import ru.belnolor.util.android.extensions.addLazy
import ru.belnolor.util.android.extensions.buildListOf
import ru.belnolor.util.android.utils.recycler.UiData

class CarRentModulesUiDataMapper(
    private val actionsUiDataMapper: CarActionsUiDataMapper,
    private val commonUiBlockMapper: CommonUiBlockMapper
) {

    fun buildModules(modules: List<UiBlock>, bottomSpace: Int) = buildListOf<UiData> {
        appendModules(modules, bottomSpace, it)
    }

    // Modules are separated by dividers, the last one is followed by the bottom space
    private fun appendModules(modules: List<UiBlock>, bottomSpace: Int, list: MutableList<UiData>) {
        modules.onEachIndexed { i, uiBlock ->
            when (uiBlock) {
                is CarActionsUiBlock -> list.addLazy { buildActionsModule(uiBlock) }
                else -> list.addAllLazy { buildCommonModule(uiBlock) }
            }
            when {
                i == modules.lastIndex -> list.addLazy { buildBottomSpace(bottomSpace) }
                // No divider is added while the list is still empty or already ends with one. This
                // means a leading module that yields no items, or several empty modules in a row,
                // cannot produce a leading or doubled divider. For common modules [A, B] the list
                // reads: A items, divider, B items, bottom space.
                list.isNotEmpty() && list.last() !is ThinDividerUiData -> list.addLazy { buildDivider() }
            }
        }
    }

    private fun buildActionsModule(uiBlock: CarActionsUiBlock): UiData =
        actionsUiDataMapper.mapActions(uiBlock)

    private fun buildCommonModule(uiBlock: UiBlock) =
        commonUiBlockMapper.uiBlockItemsFor(uiBlock)

    private fun buildBottomSpace(bottomSpace: Int) =
        SpaceUiData(Spaces.space6 + bottomSpace)

    private fun buildDivider() =
        ThinDividerUiData(Spaces.space20)
}
