package ru.belnolor.rent_feedback.presentation

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.UiItem
import ru.belnolor.components.error.UiError

/**
 * Several commands hold lambdas, so equal data compares unequal unless the same lambda instance is
 * reused.
 */
sealed class RentFeedbackViewCommand {

    data class ShowReasonsDialog(
        val uiItems: List<UiItem>,
        val clickAction: (item: UiItem) -> Unit,
        val cancelable: Boolean,
    ) : RentFeedbackViewCommand()

    data class showSuccessDialog(
        val data: TitledDialogUiData,
        val clickAction: (value: Any?) -> Unit
    ) : RentFeedbackViewCommand()

    data class ShowError(val uiError: UiError, val onActionClick: (value: Any?) -> Unit) : RentFeedbackViewCommand()

    object CloseReasonsDialog : RentFeedbackViewCommand()

    data class ChangeDialog(val uiItems: List<UiItem>) : RentFeedbackViewCommand()
}
