package ru.belnolor.picker.presentation.image

import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Commands of the picker screen.
 */
sealed class PickerViewCommand {

    data class RequestPermission(val permissions: List<String>) : PickerViewCommand()

    /**
     * Explains why the permission is needed; [onClick] gets the dialog's button click.
     */
    data class ShowPermissionRequiredDialog(
        val message: String,
        val onClick: (ClickData) -> Unit
    ) : PickerViewCommand() {
        /** Tag of the dialog, one per permission request. */
        val requestCode: String get() = PERMISSION_DIALOG_TAG
    }

    private companion object {
        const val PERMISSION_DIALOG_TAG = "picker_permission_dialog"
    }
}
