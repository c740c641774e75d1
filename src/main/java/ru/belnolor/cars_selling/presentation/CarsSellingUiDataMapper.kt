/*
 * Turns the screen state of the cars-selling info into the list items and the header of a bottom
 * sheet. `mapList` picks one of two stub items for loading and error, or builds the content: each
 * action button followed by a spacer, then a description text, then a closing spacer. The caller
 * passes `processingActionId` to mark which button shows a loading state. `mapHeader` uses the
 * same state to show real titles or a header stub.
 */
package ru.belnolor.cars_selling.presentation

import android.view.Gravity
import ru.belnolor.cars_selling.domain.entity.CarsSellingInfoData
import ru.belnolor.cars_selling.presentation.data.CarsSellingStubUIData
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.R
import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CarsSellingUiDataMapper(
    private val actionButtonMapper: ActionButtonUiBlockMapper,
) {

    /**
     * Loading maps to the stub with its flag false, and Error to the stub with its flag true. Data
     * is cast unchecked to `CarsSellingInfoData`, so a Data state with any other payload type
     * fails here.
     */
    fun mapList(
        dataState: ScreenState<*>,
        processingActionId: String?,
    ) = when (dataState) {
        is ScreenState.Loading -> createLoadingStub()
        is ScreenState.Error -> createErrorStub()
        is ScreenState.Data -> createContentList(
            data = dataState.data as CarsSellingInfoData,
            processingActionId = processingActionId,
        )
    }

    fun mapHeader(dataState: ScreenState<*>): BottomSheetHeaderData {
        // A state that is not Data, or a Data with null data, gives null here and so leads to the
        // stub header.
        val data = (dataState as? ScreenState.Data<*>)?.data as CarsSellingInfoData?
        return if (data != null) {
            BottomSheetHeaderData(
                title = BottomSheetHeaderText.Value(data.title.toComponentText()),
                subtitle = BottomSheetHeaderText.Value(data.subtitle.toComponentText()),
            )
        } else {
            // Only the title is set to the stub. The subtitle is left to the constructor's
            // default.
            BottomSheetHeaderData(title = BottomSheetHeaderText.Stub)
        }
    }

    /**
     * The order is fixed: all buttons with their spacers, then the `additionalSubtitle` text, then
     * one trailing spacer.
     */
    private fun createContentList(
        data: CarsSellingInfoData,
        processingActionId: String?,
    ) = buildUiList {
        addItems { createActionButtons(data, processingActionId) }
        addItem { createTitle(data) }
        addItem { createTrailingSpacer() }
    }

    /**
     * The loading and error stubs share one item id and differ only in the boolean, which is false
     * here and true in the error stub.
     */
    private fun createLoadingStub() = listOf(CarsSellingStubUIData("id_cars_selling_stub", false))

    private fun createErrorStub() = listOf(CarsSellingStubUIData("id_cars_selling_stub", true))

    /**
     * Builds the `additionalSubtitle` as start-aligned description text, padded horizontally by
     * `Spaces.space20`.
     */
    private fun MutableList<UiData>.createTitle(data: CarsSellingInfoData) = TextUiData(
        text = data.additionalSubtitle.toCharSequenceString(),
        style = TextStyle(
            appearance = R.style.DescriptionText,
            gravity = Gravity.START,
        ),
        paddingHorizontal = Spaces.space20,
    )

    private fun MutableList<UiData>.createTrailingSpacer() = SpaceUiData(Dimens.itemSpacing)

    /**
     * Builds the buttons as a separate list so that `addItems` in `createContentList` can splice
     * them in ahead of the title.
     */
    private fun createActionButtons(
        data: CarsSellingInfoData,
        processingActionId: String?,
    ) = buildUiList { addActionButtons(data, processingActionId) }

    private fun MutableList<UiData>.addActionButtons(
        data: CarsSellingInfoData,
        processingActionId: String?,
    ) {
        // A spacer follows every button, the last one included. For example, two buttons give:
        // button, space, button, space, and then the title. No buttons gives only the title and
        // the trailing spacer.
        data.buttons.forEach { block ->
            val clickData = ClickData(block.id, block.action)
            // The key used for the loading match is the Ok action's `actionId` if there is one,
            // otherwise the block id. For example, a block with id "b1" and an Ok action with
            // `actionId` "x" shows loading only when `processingActionId` is "x", not "b1".
            val actionId = (block.action as? UiBlockAction.Ok)?.actionId ?: block.id
            val isButtonProcessing = actionId == processingActionId
            addItem { createActionButton(block, clickData, isButtonProcessing) }
            addItem { createSpacer() }
        }
    }

    /**
     * Delegates to the shared mapper with content side padding, the standard primary style as the
     * default, and the loading flag worked out per button.
     */
    private fun MutableList<UiData>.createActionButton(
        block: ActionButtonUiBlock,
        clickData: ClickData,
        isButtonProcessing: Boolean,
    ) = actionButtonMapper.createPrimaryWidget(
        block = block,
        sidePadding = Dimens.contentPadding,
        clickData = clickData,
        loading = isButtonProcessing,
        defaultPrimaryStyle = PrimaryButtonStyle.standardStyle,
    )

    private fun MutableList<UiData>.createSpacer() = SpaceUiData(Dimens.itemSpacing)
}
