/*
 * Turns rent stop domain blocks into UI data for a bottom-sheet screen: a header, a flat list of
 * content items and a list of primary action buttons. Header and content take a loading flag and
 * swap in placeholders only when loading and no real content exists yet. Otherwise each method
 * hands the work to the shared header, common block or action button mapper.
 */
package ru.belnolor.car.presentation.stop.mapper

import ru.belnolor.car.presentation.stop.data.RentStopLoadingUiData
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderIllustration
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.data.ComponentSize
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class RentStopUiDataMapper(
    private val bottomSheetHeaderUiDataMapper: BottomSheetHeaderUiDataMapper,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper
) {

    /**
     * The placeholder is chosen only when all three hold: loading, no image and an empty title, so
     * loading with a non-empty title still goes to the shared mapper.
     */
    fun mapHeader(
        headerUiBlock: HeaderUiBlock,
        isLoading: Boolean
    ): BottomSheetHeaderData =
        // While nothing is loaded yet, show an empty header with a placeholder illustration
        if (isLoading && headerUiBlock.image == null && headerUiBlock.title.isEmpty()) {
            BottomSheetHeaderData(
                title = BottomSheetHeaderText.Value(ComponentText("")),
                illustration = BottomSheetHeaderIllustration.Stub(
                    size = ComponentSize(190.intDpToPx(), 190.intDpToPx())
                )
            )
        } else {
            bottomSheetHeaderUiDataMapper.createHeaderData(headerUiBlock)
        }

    fun mapBlocks(
        commonUiBlocks: List<UiBlock>,
        isLoading: Boolean
    ): List<UiData> =
        if (isLoading && commonUiBlocks.isEmpty()) {
            // One loading item replaces the list only when loading with no blocks; blocks that are
            // already present are shown even mid-load.
            listOf(RentStopLoadingUiData)
        } else
            buildMutableList {
                commonUiBlocks.forEach {
                    addItems { mapBlock(it) }
                }
            }

    /**
     * Each button's click carries its id and its action as payload, so a click handler can tell
     * the buttons apart; the primary style is passed as the default style.
     */
    fun mapActionButtons(commonActionsUiBlocks: List<ActionButtonUiBlock>): List<UiData> =
        commonActionsUiBlocks.map {
            actionButtonUiBlockMapper.createPrimaryWidget(
                block = it,
                clickData = ClickData(
                    id = it.id,
                    payload = it.action
                ),
                defaultPrimaryStyle = PrimaryButtonStyle.primaryStyle
            )
        }

    private fun mapBlock(block: UiBlock): List<UiData> =
        commonUiBlockMapper.uiBlockItemsFor(block)

}
