/*
 * Turns a ScreenState of draw data into three pieces of a bottom sheet: the content list, the
 * action buttons and the header. Only the Data state yields real content. Loading and Error each
 * give a single stub item in the list, no buttons, and a stub header. Each public method takes the
 * whole state, so callers can rebuild all three pieces from the same latest state.
 */
package ru.belnolor.challenge_shaker.presentation.draw.mapper

import android.content.res.ColorStateList
import android.graphics.Color
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerDrawData
import ru.belnolor.challenge_shaker.domain.entity.blocks.PromoUiBlock
import ru.belnolor.challenge_shaker.presentation.data.ChallengeShakerPromoStubUiData
import ru.belnolor.challenge_shaker.presentation.data.ChallengeShakerPromoUiData
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class ChallengeShakerDrawUiMapper(
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val bottomSheetHeaderUiDataMapper: BottomSheetHeaderUiDataMapper,
) {

    /**
     * Builds a fresh list on every call. Blocks are appended in their original order. For example,
     * blocks [promo, other] where the other block maps to two items give three items.
     */
    fun mapDrawItems(dataState: ScreenState<ChallengeShakerDrawData>): List<UiData> {
        return buildMutableList { appendBlocks(dataState, this) }
    }

    fun mapActionButtons(dataState: ScreenState<ChallengeShakerDrawData>): List<UiData> {
        // Any non-Data state gives null here, so the result is an empty list.
        val drawData: ChallengeShakerDrawData? = (dataState as? ScreenState.Data<ChallengeShakerDrawData>)?.data

        return drawData?.actionButtons.orEmpty().map { uiBlock ->
            actionButtonUiBlockMapper.createWidget(uiBlock, 0)
        }
    }

    /**
     * Uses the mapped header only in the Data state with a non-null header. Otherwise it falls
     * back to a Stub header text, so the sheet always gets header data.
     */
    fun mapHeader(dataState: ScreenState<ChallengeShakerDrawData>): BottomSheetHeaderData {
        return (dataState as? ScreenState.Data<ChallengeShakerDrawData>)?.data?.header
            ?.let {
                bottomSheetHeaderUiDataMapper.createHeaderData(it)
            } ?: BottomSheetHeaderData(BottomSheetHeaderText.Stub)
    }

    private fun appendBlocks(
        dataState: ScreenState<ChallengeShakerDrawData>,
        uiDataList: MutableList<UiData>,
    ) {
        // A promo block always adds exactly one item. Any other block adds however many items the
        // common mapper returns for it, which may be none.
        when (dataState) {
            is ScreenState.Data -> dataState.data.blocks.forEach { block ->
                when (block) {
                    is PromoUiBlock -> uiDataList.addItem { block.toPromoUiData() }
                    else -> uiDataList.addItems { mapBlock(block) }
                }
            }

            is ScreenState.Loading -> uiDataList.addItem { loadingStub() }
            is ScreenState.Error -> uiDataList.addItem { errorStub() }
        }
    }

    private fun mapBlock(uiBlock: UiBlock): List<UiData> {
        return commonUiBlockMapper.uiBlockItemsFor(uiBlock)
    }

    /**
     * Loading and error share one stub type and differ only in the showData flag: true here, false
     * for errors.
     */
    private fun loadingStub(): UiData {
        return ChallengeShakerPromoStubUiData(showData = true)
    }

    private fun errorStub(): UiData {
        return ChallengeShakerPromoStubUiData(showData = false)
    }

    /**
     * The cast below is only reached after appendBlocks has checked that the block is a
     * PromoUiBlock.
     */
    private fun UiBlock.toPromoUiData(): UiData {
        val promoUiBlock = this as PromoUiBlock
        // A null background color falls back to transparent. The click data carries the "copy" id
        // with the raw code as its payload, for the click handler to use.
        return ChallengeShakerPromoUiData(
            id = promoUiBlock.id,
            imageUrl = promoUiBlock.imageUrl,
            text = promoUiBlock.text.toCharSequenceString(),
            code = promoUiBlock.code.toCharSequenceString(),
            codeBackground = ColorStateList.valueOf(promoUiBlock.background.color ?: Color.TRANSPARENT),
            clickData = ClickData("copy", promoUiBlock.code)
        )
    }
}
