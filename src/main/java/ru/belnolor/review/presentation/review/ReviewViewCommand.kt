/*
 * One-shot commands from the inspection's view model to its screen: collapse the sheet, show,
 * update or hide a list dialog, show a titled dialog, show an error with action and dismiss
 * callbacks, switch the torch icon, or request a permission.
 */
package ru.belnolor.review.presentation.review

import ru.belnolor.components.error.UiError
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal sealed class ReviewViewCommand {
    object CollapseSheet : ReviewViewCommand()
    object HideDialog : ReviewViewCommand()
    data class ShowDialog(val data: List<UiData>, val onClick: (ClickData) -> Unit) : ReviewViewCommand()
    /**
     * Replaces the items of a dialog already shown, keeping the click handler it was opened with.
     */
    data class UpdateDialog(val data: List<UiData>) : ReviewViewCommand()
    data class ShowTitledDialog(val data: TitledDialogUiData, val onClick: (ClickData) -> Unit) : ReviewViewCommand()
    /**
     * onClick gets a possibly null action id; onDismiss may get null click data.
     */
    data class ShowError(
        val data: UiError,
        val onClick: (String?) -> Unit,
        val onDismiss: (ClickData?) -> Unit,
    ) : ReviewViewCommand()
    data class UpdateTorchIcon(val on: Boolean) : ReviewViewCommand()
    data class RequestPermission(val permission: String) : ReviewViewCommand()
}
