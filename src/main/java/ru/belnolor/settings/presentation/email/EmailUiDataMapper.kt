/*
 * Turns the email screen's state flags into UI data for a text input and a submit button, and
 * builds the toast data shown after a submit succeeds or fails. mapViewState derives both controls
 * from one set of flags, so the input and the button always agree on the loading state. The error
 * toast's description depends on connectivity: the exception's own message appears only when
 * InternetConnection reports a good link, and otherwise a generic connection text is used.
 */
package ru.belnolor.settings.presentation.email

import ru.belnolor.components.R
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.text_input.helper.TextInputUiDataMapper
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.domain.InternetConnection
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.isBadConnection

internal class EmailUiDataMapper(
    private val resourceManager: ResourceManager,
    private val textInputUiDataMapper: TextInputUiDataMapper,
    private val textInputPayloadManager: TextInputPayloadManager,
    private val internetConnection: InternetConnection,
) {

    /**
     * The input is enabled exactly when isLoading is false, and hasError goes only to the input.
     * For example, isLoading = true gives a disabled input and a Loading button, whatever
     * isButtonEnable says.
     */
    fun mapViewState(
        userInputId: String,
        hasError: Boolean,
        isButtonEnable: Boolean,
        isLoading: Boolean,
    ): EmailViewState =
        EmailViewState(
            textInputUiData = buildInputData(userInputId, hasError, !isLoading).composeData,
            buttonUiData = buildSubmitButton(isButtonEnable, isLoading)
        )

    /**
     * While loading, the button carries only a style, so isEnabled is dropped. Otherwise it shows
     * the settings title string and uses the given enabled flag.
     */
    private fun buildSubmitButton(isEnabled: Boolean, isLoading: Boolean) =
        if (isLoading) {
            PrimaryButtonData.Loading(
                style = PrimaryButtonStyle.standardStyle
            )
        } else {
            PrimaryButtonData.Content(
                style = PrimaryButtonStyle.standardStyle,
                title = resourceManager.getString(ru.belnolor.settings.R.string.b).toComponentText(),
                enabled = isEnabled
            )
        }

    /**
     * The hint's first character is upper-cased. The payload is looked up by userInputId, so the
     * id must match the one the view model uses with TextInputPayloadManager. Only composeData of
     * the result reaches the view state.
     */
    private fun buildInputData(
        userInputId: String,
        hasError: Boolean,
        isEnabled: Boolean,
    ) =
        textInputUiDataMapper.createUiData(
            id = userInputId,
            hint = resourceManager.getString(ru.belnolor.settings.R.string.f)
                .replaceFirstChar { it.uppercaseChar() }.toComponentText(),
            // Reuses the payload stored for this input id, so the field keeps its current text.
            payload = textInputPayloadManager.getPayload(userInputId),
            isEnabled = isEnabled,
            hasError = hasError,
        )


    /**
     * The title and description are capitalised the same way as the other texts, and the leading
     * icon is tinted with a fixed design-system color.
     */
    fun buildErrorToast(err: Throwable) = ToastNotificationUiData(
        id = "",
        ToastNotificationData(
            title = resourceManager.getString(ru.belnolor.components.R.string.J)
                .replaceFirstChar { it.uppercaseChar() }
                .toComponentText(),
            description = err.mapErrorText().toComponentText(),
            leadingIcon = ComponentIcon.Image.Drawable(
                resId = ru.belnolor.settings.R.drawable.b,
                tintColor = ColorParams(defaultColor = ru.belnolor.design_system.R.color.x)
            )
        )
    )

    /**
     * Because replaceFirstChar follows the whole if expression, both branches are capitalised. For
     * example, when connected without a bad connection, a message "invalid address" becomes
     * "Invalid address". When not connected, or when isBadConnection() is true, the message is
     * replaced by the components module string.
     */
    private fun Throwable.mapErrorText() =
        if (internetConnection.isConnected && !isBadConnection()) {
            message ?: ""
        } else {
            resourceManager.getString(R.string.m)
        }.replaceFirstChar { it.uppercaseChar() }

    /**
     * Both texts are fixed resources, so this toast does not vary with the request. Unlike the
     * error toast, its icon has no tint.
     */
    fun buildSuccessToast() = ToastNotificationUiData(
        id = "",
        ToastNotificationData(
            title = resourceManager.getString(ru.belnolor.components.R.string.i)
                .replaceFirstChar { it.uppercaseChar() }
                .toComponentText(),
            description = resourceManager.getString(ru.belnolor.components.R.string.j)
                .replaceFirstChar { it.uppercaseChar() }
                .toComponentText(),
            leadingIcon = ComponentIcon.Image.Drawable(resId = ru.belnolor.settings.R.drawable.a),
        )
    )


}
