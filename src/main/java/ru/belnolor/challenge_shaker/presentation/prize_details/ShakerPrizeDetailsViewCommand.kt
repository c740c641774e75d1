/*
 * Defines the one-off commands the prize details screen sends to its view; ShowError carries the
 * mapped error and its two button callbacks.
 */
package ru.belnolor.challenge_shaker.presentation.prize_details

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

sealed interface ShakerPrizeDetailsViewCommand {

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
        val onDismissAction: (ClickData?) -> Unit,
    ) : ShakerPrizeDetailsViewCommand
}
