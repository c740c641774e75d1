/*
 * Converts titled-details domain blocks into list items for the sheet: buttons become
 * primary-style widgets, content blocks are expanded through the common block mapper, and the
 * header goes to the header mapper.
 */
package ru.belnolor.details.presentation.mapper

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class DetailsUiDataMapper(
    private val bottomSheetHeaderMapper: BottomSheetHeaderUiDataMapper,
    private val commonBlockMapper: CommonUiBlockMapper,
    private val actionButtonMapper: ActionButtonUiBlockMapper
) {

    /**
     * One widget per block, in input order; each carries its block's id and action as click data
     * and is enabled only when the block's isEnable is true.
     */
    fun toActionButtons(blocks: List<ActionButtonUiBlock>): List<UiData> {
        return blocks.map {
            actionButtonMapper.createPrimaryWidget(
                it,
                clickData = ClickData(it.id, it.action),
                enabled = it.isEnable,
                defaultPrimaryStyle = PrimaryButtonStyle.standardStyle
            )
        }
    }

    /**
     * Each block may expand into several items; items are appended block by block, so output order
     * follows input order, and an empty list adds nothing.
     */
    fun buildBlocks(blocks: List<UiBlock>): List<UiData> {
        return buildMutableList { addBlocks(blocks) }
    }

    fun toHeaderData(headerUiBlock: HeaderUiBlock): BottomSheetHeaderData
            = bottomSheetHeaderMapper.createHeaderData(headerUiBlock)

    private fun MutableList<UiData>.addBlocks(list: List<UiBlock>) {
        list.forEach { block -> addItems { block.mapBlock() } }
    }

    private fun UiBlock.mapBlock() = commonBlockMapper.uiBlockItemsFor(this)
}
