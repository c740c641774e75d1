/*
 * One-off commands the view model sends to KycFragment: request a permission, warn that the camera
 * permission is required, show a dialog with a click callback, or show an error.
 */
package ru.belnolor.kyc.presentation

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

sealed class KycViewCommand {
    data class RequestPermission(val permission: String) : KycViewCommand()

    object ShowCameraPermissionRequiredDialog : KycViewCommand()

    data class ShowDialog(val data: TitledDialogUiData, val onClick: (ClickData) -> Unit) : KycViewCommand()

    /** onClick receives the id of the action picked in the error. */
    data class ShowError(val data: UiError, val onClick: (String?) -> Unit) : KycViewCommand()
}
