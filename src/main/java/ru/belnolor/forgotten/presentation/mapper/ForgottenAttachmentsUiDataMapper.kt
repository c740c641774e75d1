/*
 * Builds the display data for a bottom sheet with two action buttons and a header whose subtitle
 * is a plural string picked by a photo count. Each button uses one id string as its widget id, its
 * button id and its ClickData, so a click can be matched against galleryButtonId or cameraButtonId
 * to tell the two apart. Every string is read from ResourceManager at call time, and nothing is
 * cached between calls.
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

class ForgottenAttachmentsUiDataMapper(
    private val resourceManager: ResourceManager
) {

    companion object

    /**
     * Kept as instance properties rather than private constants, so code holding this mapper can
     * compare a received ClickData id with them.
     */
    val galleryButtonId = "id_gallery"
    val cameraButtonId = "id_camera"

    /**
     * The entry keyed by cameraButtonId gets the primary style and comes first in the list. The
     * gallery entry uses the secondary button type and comes second. Both have zero component
     * padding and zero side padding.
     */
    fun createButtons(): List<ActionButtonWidgetUiData> {
        return listOf(
            ActionButtonWidgetUiData(
                id = cameraButtonId,
                buttonData = PrimaryButtonUiData(
                    id = cameraButtonId,
                    primaryButtonData = PrimaryButtonData.Content(
                        style = PrimaryButtonStyle.primaryStyle,
                        title = resourceManager.getString(R.string.e).toComponentText()
                    ),
                    padding = ComponentPadding.zero,
                    clickData = ClickData(cameraButtonId)
                ),
                sidePadding = 0
            ),
            ActionButtonWidgetUiData(
                id = galleryButtonId,
                buttonData = SecondaryButtonMainUiData(
                    id = galleryButtonId,
                    data = SecondaryButtonMainData.Content(
                        title = resourceManager.getString(R.string.f).toComponentText()
                    ),
                    padding = ComponentPadding.zero,
                    clickData = ClickData(galleryButtonId)
                ),
                sidePadding = 0
            )
        )
    }

    /**
     * This is a getter with no backing field, so the resource is looked up again on each read.
     */
    val description: String
        get() = resourceManager.getString(R.string.d)

    /**
     * maxPhotoCount is passed as the quantity that selects the plural form. For example, 1 and 5
     * may resolve to different forms depending on the locale's plural rules.
     */
    fun createHeader(maxPhotoCount: Int): BottomSheetHeaderData {
        return BottomSheetHeaderData(
            title = BottomSheetHeaderText.Value(
                text = resourceManager.getString(R.string.g).toComponentText()
            ),
            subtitle = BottomSheetHeaderText.Value(
                text = resourceManager.getQuantityString(R.plurals.a, maxPhotoCount).toComponentText()
            )
        )
    }
}
