/*
 * Builds the presentation models for the add-parking bottom sheet from domain data: primary action
 * buttons, a header with a plain title, and a list made of the address blocks followed by one
 * parking-place row with level and place inputs. Each input's payload is looked up in the caller's
 * TextInputPayloadManager by the block id.
 */
package ru.belnolor.car.presentation.parking.mapper

import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_PHONE
import android.text.InputType.TYPE_CLASS_TEXT
import ru.belnolor.car.presentation.parking.ParkingPlaceUiData
import ru.belnolor.common.domain.entity.TextInputUiBlock
import ru.belnolor.common.domain.entity.TextInputUiBlock.InputType
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.text_input.delegate.TextInputUiData
import ru.belnolor.design_system.components.text_input.helper.TextInputUiDataMapper
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rent.domain.entity.ParkingData
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class AddParkingDataUiDataMapper(
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val textInputUiDataMapper: TextInputUiDataMapper,
) {

    /**
     * Each block becomes one primary widget whose click data carries that block's id and action;
     * PrimaryButtonStyle.primaryStyle is passed only as the default style.
     */
    fun mapActionButtons(blocks: List<ActionButtonUiBlock>) = blocks.map {
        actionButtonUiBlockMapper.createPrimaryWidget(
            block = it,
            clickData = ClickData(it.id, it.action),
            enabled = it.isEnable,
            defaultPrimaryStyle = PrimaryButtonStyle.primaryStyle,
        )
    }

    fun buildUiDataList(
        parkingData: ParkingData,
        textInputPayloadManager: TextInputPayloadManager,
    ): List<UiData> {
        // The resulting order is all items the common mapper produces for the address, then one
        // ParkingPlaceUiData.
        return buildMutableList {
            fillUiBlocks(parkingData, textInputPayloadManager)
        }
    }

    private fun MutableList<UiData>.fillUiBlocks(
        data: ParkingData,
        manager: TextInputPayloadManager,
    ) {
        addItems {
            commonUiBlockMapper.uiBlockItemsFor(
                block = data.address,
            )
        }
        // The row is added even when both level and place are null; an absent block becomes a null
        // field rather than removing the row.
        addItem {
            ParkingPlaceUiData(
                // The level is always entered with the phone keypad
                level = data.level
                    ?.copy(inputType = InputType.PHONE)
                    ?.toTextInputUiData(manager),
                place = data.place
                    ?.toTextInputUiData(manager),
            )
        }
    }

    /**
     * Copies the block into the design-system input model; the hint is always converted, a null
     * caption stays null, and the payload is fetched by this block's id.
     */
    private fun TextInputUiBlock.toTextInputUiData(
        manager: TextInputPayloadManager,
    ): TextInputUiData = textInputUiDataMapper.createUiData(
        id = id,
        hint = hint.toComponentText(),
        caption = caption?.toComponentText(),
        isEnabled = isEnabled,
        hasError = hasError,
        payload = manager.getPayload(id),
        inputType = when (inputType) {
            InputType.TEXT -> TYPE_CLASS_TEXT
            InputType.NUMBER -> TYPE_CLASS_NUMBER
            InputType.PHONE -> TYPE_CLASS_PHONE
        },
    )

    /**
     * The title is wrapped as literal text in a Value header; no other header fields are set here.
     */
    fun createHeaderData(title: String): BottomSheetHeaderData {
        return BottomSheetHeaderData(
            title = BottomSheetHeaderText.Value(
                ComponentText(title)
            )
        )
    }
}
