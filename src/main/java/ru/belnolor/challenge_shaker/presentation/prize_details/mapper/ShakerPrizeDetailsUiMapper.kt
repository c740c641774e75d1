/*
 * Turns one prize-details screen state into the three pieces a bottom sheet shows: action buttons,
 * list blocks and the header. Each method reads the same ScreenState on its own, so callers can
 * ask for any piece in any order. Only the Data case yields real content. Promo blocks are built
 * here and every other block is handed to the common block mapper. Outside Data, the buttons list
 * is empty, the blocks list holds one stub item, and the header is a stub.
 */
package ru.belnolor.challenge_shaker.presentation.prize_details.mapper

import android.content.res.ColorStateList

import ru.belnolor.challenge_shaker.domain.entity.ShakerPrizeDetailsData
import ru.belnolor.challenge_shaker.domain.entity.blocks.PromoUiBlock
import ru.belnolor.challenge_shaker.presentation.data.ChallengeShakerPromoStubUiData
import ru.belnolor.challenge_shaker.presentation.data.ChallengeShakerPromoUiData
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class ShakerPrizeDetailsUiMapper(
    private val commonBlockMapper: CommonUiBlockMapper,
    private val actionButtonMapper: ActionButtonUiBlockMapper,
    private val bottomSheetHeaderMapper: BottomSheetHeaderUiDataMapper
) {

    fun getActionButtons(dataState: ScreenState<ShakerPrizeDetailsData>): List<UiData> {
        // Loading and Error both give no buttons, so buttons appear only once details are loaded.
        if (dataState !is ScreenState.Data) return emptyList()
        return dataState.data.actionButtons.map {
            actionButtonMapper.createWidget(it, 0)
        }
    }

    /**
     * Block order follows the order of data.blocks. One domain block may expand to several UI
     * items when the common mapper returns more than one.
     */
    fun getBlocks(dataState: ScreenState<ShakerPrizeDetailsData>): List<UiData> = buildMutableList {
        when (dataState) {
            is ScreenState.Data -> dataState.data.blocks.forEach {
                when (it) {
                    is PromoUiBlock -> addItem {
                        // A null background colour falls back to 0, which as an ARGB int is fully
                        // transparent. The click carries the id "copy" with the raw code as
                        // payload, not the converted string.
                        ChallengeShakerPromoUiData(
                            id = it.id,
                            imageUrl = it.imageUrl,
                            text = it.text.toCharSequenceString(),
                            code = it.code.toCharSequenceString(),
                            background = ColorStateList.valueOf(it.background.color ?: 0),
                            clickData = ClickData(id = "copy", payload = it.code)
                        )
                    }
                    else -> addItems { commonBlockMapper.uiBlockItemsFor(it) }
                }
            }
            is ScreenState.Loading -> addItem {
                // The Loading state adds a single stub item with true.
                ChallengeShakerPromoStubUiData(true)
            }
            is ScreenState.Error -> addItem {
                // The Error state adds the same stub item with false, so the list is never empty
                // outside Data.
                ChallengeShakerPromoStubUiData(false)
            }
        }
    }

    fun getHeaderData(dataState: ScreenState<ShakerPrizeDetailsData>): BottomSheetHeaderData {
        // This falls back to the stub header when the state is not Data or when loaded data has no
        // header.
        val header = (dataState as? ScreenState.Data)?.data?.header
            ?: return BottomSheetHeaderData(BottomSheetHeaderText.Stub)
        return bottomSheetHeaderMapper.createHeaderData(header)
    }

}
