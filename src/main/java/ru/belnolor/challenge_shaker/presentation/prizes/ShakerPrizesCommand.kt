/*
 * Commands the prizes screen sends to its view; its only command shows an error with an action
 * callback.
 */
package ru.belnolor.challenge_shaker.presentation.prizes

import ru.belnolor.components.error.UiError

internal sealed interface ShakerPrizesCommand {

    data class ShowError(val uiError: UiError, val onActionClick: (id: String?) -> Unit): ShakerPrizesCommand

}
