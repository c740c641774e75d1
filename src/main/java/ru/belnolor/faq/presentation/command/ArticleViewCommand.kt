/*
 * One-off commands for the article screen: leaving it, or showing an error with its click
 * callback.
 */
package ru.belnolor.faq.presentation.command

import ru.belnolor.components.error.UiError

sealed class ArticleViewCommand {
    object Exit : ArticleViewCommand()
    data class ShowError(
            val uiError: UiError,
            val onActionClick: (UiError) -> Unit
    ) : ArticleViewCommand()
}
