/*
 * Turns a photo validation failure into the action button items of the review screen. Each button
 * is built by the shared action button mapper from a resource title and a style, with one id used
 * both in the block and in its click data.
 */
package ru.belnolor.camera_registration.presentation.review.mapper

import ru.belnolor.camera_registration.R
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.components.data.ACTION_CLOSE
import ru.belnolor.components.data.ACTION_CONFIRM
import ru.belnolor.components.data.ui.UiItem
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.documents_registration_api.exception.PhotoValidationException
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

/**
 * The buttons under a refused photo: always retake; send as it is only when the refusal is not
 * blocking.
 */
internal class CameraRegistrationReviewUiDataMapper(
    private val resourceManager: ResourceManager,
    private val actionButtonMapper: ActionButtonUiBlockMapper,
) {

    /**
     * Example: FailState.Retake gives two items, retake (close) first and send anyway (confirm)
     * second; any other fail state gives only the retake item.
     */
    fun mapItems(failState: PhotoValidationException.FailState): List<UiItem> = buildList {
        // Added first and unconditionally, so the list is never empty.
        add(button(ACTION_CLOSE, R.string.camera_registration_retake, ActionButtonUiBlockStyle.DAY_PRIMARY))
        // Only the Retake state adds the confirm button; the comparison is by equality, so other
        // states never get it.
        if (failState == PhotoValidationException.FailState.Retake) {
            add(button(ACTION_CONFIRM, R.string.camera_registration_send_anyway, ActionButtonUiBlockStyle.DAY_SECONDARY))
        }
    }

    /**
     * The same id goes into the block and the ClickData, so a click reports the action constant
     * that created the button.
     */
    private fun button(id: String, title: Int, style: ActionButtonUiBlockStyle): UiItem =
        actionButtonMapper.createPrimaryWidget(
            block = ActionButtonUiBlock(id = id, title = resourceManager.getString(title), style = style),
            clickData = ClickData(id = id),
        )
}
