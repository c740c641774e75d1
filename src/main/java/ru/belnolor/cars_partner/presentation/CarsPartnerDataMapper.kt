/*
 * Turns the consent screen state into the three parts of a bottom sheet: header, content list and
 * action buttons. Each public method checks whether the state is Data and, if not, gives its own
 * fallback: an empty button list, a single stub item, or a stub header. Content blocks and buttons
 * are handed to the shared block mappers, so this class adds only the title, the spacing and the
 * stubs.
 */
package ru.belnolor.cars_partner.presentation

import ru.belnolor.cars_partner.domain.entity.PartnersCarsConsent
import ru.belnolor.cars_partner.presentation.data.CarsPartnerStubUIData
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class CarsPartnerDataMapper(
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
) {

    fun createActionButtons(dataState: ScreenState<PartnersCarsConsent>): List<UiData> {
        // Loading, error and any other non-Data state show no buttons at all.
        if (dataState !is ScreenState.Data) return emptyList()
        val buttonBlocks = dataState.data.actionButtons
        // Builds one primary widget per button block, in block order. The click data carries the
        // block id together with that block's action.
        return buttonBlocks.map { block ->
            actionButtonUiBlockMapper.createPrimaryWidget(
                block,
                clickData = ClickData(block.id, block.action),
                defaultPrimaryStyle = PrimaryButtonStyle.primaryStyle,
            )
        }
    }

    /**
     * A Data state yields the title, the space12 gap, the items of each block in order, then the
     * space20 gap. For two blocks that each map to two items, that is 1 + 1 + 4 + 1 = 7 items. Any
     * other state yields a one-item list holding the stub.
     */
    fun buildItems(dataState: ScreenState<PartnersCarsConsent>): List<UiData> = buildMutableList {
        when (dataState) {
            is ScreenState.Data<PartnersCarsConsent> -> {
                addItem { createTitleItem(dataState) }
                addItem { createTopSpace() }
                dataState.data.blocks.forEach { block ->
                    addItems { createBlockItems(block) }
                }
                addItem { createBottomSpace() }
            }

            else -> {
                addItem { createStubItem() }
            }
        }
    }

    private fun createTitleItem(state: ScreenState.Data<PartnersCarsConsent>): UiData {
        return TextUiData(
            text = state.data.title.toCharSequenceString(),
            style = TextStyle.createNoPadding(),
            paddingVertical = Spaces.space20,
        )
    }

    private fun createTopSpace(): UiData {
        return SpaceUiData(Spaces.space12)
    }

    private fun createBottomSpace(): UiData {
        return SpaceUiData(Spaces.space20)
    }

    private fun createStubItem(): UiData = CarsPartnerStubUIData()

    private fun createBlockItems(block: UiBlock) = commonUiBlockMapper.uiBlockItemsFor(block)

    fun createHeaderData(state: ScreenState<PartnersCarsConsent>): BottomSheetHeaderData {
        // Only a Data state supplies a header title; every other state gets the stub header text.
        val consent = if (state is ScreenState.Data) state.data else null
        return when {
            consent != null -> BottomSheetHeaderData(BottomSheetHeaderText.Value(consent.headerTitle.toComponentText()))
            else -> BottomSheetHeaderData(BottomSheetHeaderText.Stub)
        }
    }
}
