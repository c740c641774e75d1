/*
 * Commands from presentation to the view: show, update or close the reasons dialog, show success,
 * or show an error, with callbacks where the view reports clicks back.
 */
package ru.belnolor.rent_feedback.presentation

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.UiItem
import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

sealed class RentFeedbackViewCommand {

    data class ShowReasonsDialog(
        val uiItems: List<UiItem>,
        val clickAction: (ClickData) -> Unit,
        val cancelable: Boolean,
    ) : RentFeedbackViewCommand()

    data class showSuccessDialog(
        val data: TitledDialogUiData,
        val clickAction: (ClickData) -> Unit
    ) : RentFeedbackViewCommand()

    data class ShowError(val uiError: UiError, val onActionClick: (String?) -> Unit) : RentFeedbackViewCommand()

    object CloseReasonsDialog : RentFeedbackViewCommand()

    /**
     * Carries only a new item list, with no click handler or cancelable flag.
     */
    data class ChangeDialog(val uiItems: List<UiItem>) : RentFeedbackViewCommand()
}
