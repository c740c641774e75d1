/*
 * One-off commands the splash view model sends to the fragment: an error with an action callback,
 * or a dialog of items with a click handler.
 */
package ru.belnolor.splash.presentation

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

sealed class SplashViewCommand {

    data class ShowError(val uiError: UiError, val onActionClick: (String?) -> Unit) : SplashViewCommand()

    data class ShowDialog(
        val uiItems: List<UiData>,
        val clickAction: (ClickData) -> Unit
    ) : SplashViewCommand()

}
