/*
 * Builds the bottom sheet for the disclaimer: a primary button keyed by newRequestButtonId, a
 * secondary button keyed by a private cancel id, and a header with a fixed title and subtitle.
 * Only newRequestButtonId is exposed as a property, while the cancel id stays inside the class.
 * The widget id, button id and click payload of each button are the same string. All text comes
 * from ResourceManager on each call.
 */
package ru.belnolor.forgotten.presentation.mapper

import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.forgotten.R
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

class ForgottenDisclaimerUiDataMapper(
    private val resourceManager: ResourceManager
) {

    @Suppress("PrivatePropertyName")
    private companion object {
        /**
         * One value serves as the widget id, the button id and the ClickData of the secondary
         * button.
         */
        const val ID_CANCEL = "cancel"
    }

    /**
     * Public so a click handler can pick out the primary button's ClickData among the two this
     * mapper emits.
     */
    val newRequestButtonId = "id_new_request"

    /**
     * List order places the primary new-request entry before the secondary cancel entry. Both
     * buttons have zero component and side padding.
     */
    fun createButtons(): List<ActionButtonWidgetUiData> {
        return listOf(
            ActionButtonWidgetUiData(
                id = newRequestButtonId,
                buttonData = PrimaryButtonUiData(
                    id = newRequestButtonId,
                    primaryButtonData = PrimaryButtonData.Content(
                        style = PrimaryButtonStyle.primaryStyle,
                        title = resourceManager.getString(R.string.i).toComponentText()
                    ),
                    padding = ComponentPadding.zero,
                    clickData = ClickData(newRequestButtonId)
                ),
                sidePadding = 0
            ),
            ActionButtonWidgetUiData(
                id = ID_CANCEL,
                buttonData = SecondaryButtonMainUiData(
                    id = ID_CANCEL,
                    data = SecondaryButtonMainData.Content(
                        title = resourceManager.getString(R.string.h).toComponentText()
                    ),
                    padding = ComponentPadding.zero,
                    clickData = ClickData(ID_CANCEL)
                ),
                sidePadding = 0
            )
        )
    }

    /**
     * Unlike the attachments header, neither text here depends on an argument. Both title and
     * subtitle are plain resource strings.
     */
    fun createHeader(): BottomSheetHeaderData {
        return BottomSheetHeaderData(
            title = BottomSheetHeaderText.Value(
                text = resourceManager.getString(R.string.k).toComponentText()
            ),
            subtitle = BottomSheetHeaderText.Value(
                text = resourceManager.getString(R.string.j).toComponentText()
            )
        )
    }
}
