/*
 * Sealed set of view commands: a dialog of untyped items with a click callback, or an error with
 * an action callback.
 */
package ru.belnolor.car.presentation.common.actions

import ru.belnolor.components.error.UiError

sealed class CarActionsViewCommand {

    /**
     * Items and the callback argument are untyped, so receivers must cast them themselves.
     */
    data class ShowDialog(
        val uiItems: List<*>,
        val clickAction: ((Any?) -> Unit)
    ) : CarActionsViewCommand()

    data class ShowError(val uiError: UiError, val onActionClick: ((Any?) -> Unit)) : CarActionsViewCommand()
}
