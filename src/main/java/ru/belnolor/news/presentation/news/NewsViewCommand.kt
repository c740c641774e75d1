/*
 * One-shot view commands: show an error with an action callback, or load stories.
 */
package ru.belnolor.news.presentation.news

import ru.belnolor.components.error.UiError

public sealed class NewsViewCommand {

    public data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
    ) : NewsViewCommand()

    public object LoadStories : NewsViewCommand()
}
