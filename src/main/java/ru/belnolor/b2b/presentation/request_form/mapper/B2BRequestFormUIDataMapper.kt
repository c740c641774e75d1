/*
 * Builds the design-system UI models for the B2B request bottom sheet: the header texts, one
 * numeric INN text input, the submit and cancel action buttons, and toast notifications. Every
 * visible string is read through the ResourceManager and wrapped with toComponentText. The input's
 * payload is looked up from TextInputPayloadManager under the same id the input itself carries.
 * The two button builders share the loading flag, so a single call to buildActionButtons yields a
 * consistent pair. The class holds no state of its own, and each call builds fresh objects from
 * the injected collaborators.
 */
package ru.belnolor.b2b.presentation.request_form.mapper

import android.text.InputType
import ru.belnolor.b2b.R
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.common.domain.exceptions.NotificationErrorException
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.ToastNotificationUiMapper
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.text_input.delegate.TextInputUiData
import ru.belnolor.design_system.components.text_input.helper.TextInputUiDataMapper
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

internal class B2BRequestFormUIDataMapper(
    private val resourceManager: ResourceManager,
    private val textInputUiDaMapper: TextInputUiDataMapper,
    private val textInputPayloadManager: TextInputPayloadManager,
    private val toastNotificationUiMapper: ToastNotificationUiMapper,
) {

    fun mapToToast(notification: ToastNotificationUiBlock): ToastNotificationUiData {
        return toastNotificationUiMapper.map(notification)
    }

    /**
     * Only a NotificationErrorException that carries a notification becomes a toast. Any other
     * Throwable, or such an exception whose notification is null, returns null, so the caller has
     * to handle those errors another way.
     */
    fun mapErrorToToast(error: Throwable): ToastNotificationUiData? {
        return (error as? NotificationErrorException)?.notification?.let { notification ->
            toastNotificationUiMapper.map(notification)
        }
    }

    /**
     * Submit is always first in the returned list and cancel second. Both take the same loading
     * flag, so (enabled = true, loading = true) gives a loading submit button and a disabled
     * cancel button.
     */
    fun buildActionButtons(
        isSubmitActionEnabled: Boolean,
        isLoadingState: Boolean,
    ): List<ActionButtonWidgetUiData> {
        return listOf(
            makeSubmitButton(isSubmitActionEnabled, isLoadingState),
            makeCancelButton(isLoadingState),
        )
    }

    fun buildHeaderData(): BottomSheetHeaderData {
        return BottomSheetHeaderData(
            title = BottomSheetHeaderText.Value(
                text = resourceManager.getString(
                    R.string.b2b_request_form_title,
                ).toComponentText(),
            ),
            subtitle = BottomSheetHeaderText.Value(
                text = resourceManager.getString(
                    R.string.b2b_request_form_subtitle,
                ).toComponentText(),
            ),
        )
    }

    /**
     * The result is a one-element list. The caller's isEnabled flag can lock the field.
     * TYPE_CLASS_NUMBER requests a numeric keyboard.
     */
    fun buildInnInputFields(
        isEnabled: Boolean,
    ): List<TextInputUiData> {
        return listOf(
            textInputUiDaMapper.createUiData(
                id = INN_TEXT_INPUT_ID,
                caption = resourceManager.getString(R.string.b2b_text_input_inn_label).toComponentText(),
                hint = resourceManager.getString(R.string.b2b_text_input_inn_placeholder).toComponentText(),
                isEnabled = isEnabled,
                payload = textInputPayloadManager.getPayload(INN_TEXT_INPUT_ID),
                inputType = InputType.TYPE_CLASS_NUMBER,
            ),
        )
    }

    private fun makeSubmitButton(
        isSubmitActionEnabled: Boolean,
        isLoadingState: Boolean,
    ): ActionButtonWidgetUiData {
        val button = PrimaryButtonUiData(
            id = SUBMIT_BUTTON_ID,
            primaryButtonData = if (isLoadingState) {
                PrimaryButtonData.Loading(PrimaryButtonStyle.standardStyle)
            } else {
                PrimaryButtonData.Content(
                    style = PrimaryButtonStyle.standardStyle,
                    title = resourceManager.getString(R.string.b2b_request_form_submit_button_title)
                        .toComponentText(),
                    enabled = isSubmitActionEnabled,
                )
            },
            padding = ComponentPadding.zero,
            clickData = ClickData(SUBMIT_BUTTON_ID),
        )
        return ActionButtonWidgetUiData(SUBMIT_BUTTON_ID, button, 0)
    }

    private fun makeCancelButton(
        isLoadingState: Boolean,
    ): ActionButtonWidgetUiData {
        val button = SecondaryButtonMainUiData(
            id = CANCEL_BUTTON_ID,
            data = SecondaryButtonMainData.Content(
                title = resourceManager.getString(R.string.b2b_request_form_cancel_button_title)
                    .toComponentText(),
                enabled = !isLoadingState,
            ),
            padding = ComponentPadding.zero,
            clickData = ClickData(CANCEL_BUTTON_ID),
        )
        return ActionButtonWidgetUiData(CANCEL_BUTTON_ID, button, 0)
    }

    /**
     * These ids key the widget, its click data and the input payload together. Renaming one value
     * changes all three uses at once.
     */
    companion object {
        private const val INN_TEXT_INPUT_ID = "company_inn_input"
        private const val SUBMIT_BUTTON_ID = "id_submit"
        private const val CANCEL_BUTTON_ID = "cancel"
    }
}
