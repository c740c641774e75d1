/*
 * Builds the car-search screen as a flat list of UI items: a text input, a spacer, an accept
 * button and another spacer. The same TextInputPayload feeds both the input and the button, so
 * rebuilding with new text also recomputes whether the button is enabled.
 */
package ru.belnolor.search_car.presentation.mapper

import android.text.InputType
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.text_area.helper.TextAreaUiDataMapper
import ru.belnolor.design_system.components.text_input_holder.data.TextInputPayload
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.search_car.R
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orZeroInt

internal class SearchCarUiDataMapper(
    private val resourceManager: ResourceManager,
    private val textAreaUiDataMapper: TextAreaUiDataMapper
) {

    /**
     * Public, unlike the button id, and given to the input item below.
     */
    val inputId = "id_input"

    fun createItems(
        placeholder: String?,
        minInputLength: Int?,
        inputPayload: TextInputPayload,
        ): List<UiData> = buildMutableList {
        // Items are added in display order, so moving a line here reorders the screen.
        addItem { createInputItem(placeholder, inputPayload) }
        addItem { createLeadingSpace() }
        addItem { createAcceptButton(minInputLength, inputPayload) }
        addItem { createTrailingSpace() }
    }

    private fun createInputItem(placeholder: String?, payload: TextInputPayload): UiData {
        return textAreaUiDataMapper.createUiData(
            id = inputId,
            hint = (placeholder ?: "").toComponentText(),
            payload = payload,
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
        )
    }

    private fun createLeadingSpace(): UiData {
        return SpaceUiData(Spaces.space20)
    }

    private fun createAcceptButton(minInputLength: Int?, payload: TextInputPayload): UiData {
        return PrimaryButtonUiData(
            id = "accept",
            primaryButtonData = PrimaryButtonData.Content(
                style = PrimaryButtonStyle.standardStyle,
                title = resourceManager.getString(R.string.search_car_accept).toComponentText(),
                enabled = minInputLength?.let { payload.text?.length.orZeroInt() >= it } ?: true
            ),
            clickData = ClickData(id = "accept")
        )
    }

    private fun createTrailingSpace(): UiData {
        return SpaceUiData(Spaces.space20)
    }

    private companion object
}
