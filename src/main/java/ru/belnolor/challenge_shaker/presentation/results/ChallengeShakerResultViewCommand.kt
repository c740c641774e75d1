/*
 * Defines view commands for the results screen; ShowError pairs a UI error with a callback that
 * takes a nullable action string.
 */
package ru.belnolor.challenge_shaker.presentation.results

import ru.belnolor.components.error.UiError

sealed class ChallengeShakerResultViewCommand {
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (uiAction: String?) -> Unit,
    ) : ChallengeShakerResultViewCommand()
}
