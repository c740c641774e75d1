/*
 * Commands the damages view models send to the view: hide the sheet, or show an error.
 */
package ru.belnolor.review.presentation.damages

import ru.belnolor.components.error.UiError

sealed class ReviewDamagesViewCommand {

    object HideSheet : ReviewDamagesViewCommand()

    data class ShowError(val uiError: UiError, val onActionClick: (String) -> Unit) :
        ReviewDamagesViewCommand()
}
