/*
 * Builds the UI models for the promo code activation screen: a one-item list with the code input
 * field, a one-item list with the activate button, the bottom sheet header, and toast
 * notifications made from errors or notification blocks. Apart from reading string resources, and
 * the payload the payload manager holds under the given id for the input, the methods keep no
 * state of their own. Each can therefore be called again whenever the screen state changes.
 */
package ru.belnolor.promocode.presentation.activation.mapper

import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.common.domain.exceptions.ModularErrorException
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.ToastNotificationUiMapper
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.text_input.helper.TextInputUiDataMapper
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.promocode.R
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

internal class PromoActivationUIDataMapper(
    private val resourceManager: ResourceManager,
    private val textInputUiDaMapper: TextInputUiDataMapper,
    private val textInputPayloadManager: TextInputPayloadManager,
    private val toastNotificationUiMapper: ToastNotificationUiMapper
) {

    /**
     * The payload is looked up with the same id that is given to the field, so the input and its
     * stored payload must share that id. The field is returned as a single-element list.
     */
    fun buildInputField(id: String, hasError: Boolean, isEnabled: Boolean) = listOf(
        textInputUiDaMapper.createUiData(
            id,
            resourceManager.getString(R.string.c).toComponentText(),
            payload = textInputPayloadManager.getPayload(id),
            hasError = hasError,
            isEnabled = isEnabled
        )
    )

    fun buildActivateButton(id: String, isEnabled: Boolean, isLoading: Boolean) = listOf(
        ActionButtonWidgetUiData(
            id,
            PrimaryButtonUiData(
                id,
                if (isLoading)
                    PrimaryButtonData.Loading(
                        PrimaryButtonStyle.standardStyle
                    ) else
                    PrimaryButtonData.Content(
                        PrimaryButtonStyle.standardStyle,
                        title = resourceManager.getString(R.string.b).toComponentText(),
                        enabled = isEnabled
                    ),
                ComponentPadding.zero,
                ClickData(id)
            ),
            0
        )
    )

    fun buildBottomSheetHeader(): BottomSheetHeaderData {
        return BottomSheetHeaderData(
            BottomSheetHeaderText.Value(
                resourceManager.getString(R.string.e).toComponentText()
            )
        )
    }

    /**
     * Returns a toast only when err is a ModularErrorException whose modularError carries a
     * notification. Any other throwable, or one without a notification, gives null, so callers
     * must handle the case where there is no toast.
     */
    fun toastForError(err: Throwable): ToastNotificationUiData? {
        if (err is ModularErrorException) {
            val notification = err.modularError.notification

            if (notification != null) return toastNotificationUiMapper.map(notification)
        }
        return null
    }

    fun toastForNotification(notification: ToastNotificationUiBlock): ToastNotificationUiData {
        return toastNotificationUiMapper.map(notification)
    }
}
