/*
 * One-shot commands from the favorites view model: start loading favorite stories, or show an
 * error with a retry-option callback.
 */
package ru.belnolor.news.presentation.favorites

import ru.belnolor.components.error.UiError

sealed class FavoritesViewCommand {
    object LoadFavoriteStories : FavoritesViewCommand()

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (retryOption: String?) -> Unit
    ) : FavoritesViewCommand()
}
