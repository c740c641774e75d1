/*
 * One-off commands the problems screen sends to its view, from exiting and collapsing the sheet to
 * showing a dialog.
 */
package ru.belnolor.review_problems.presentation

import ru.belnolor.util.android.utils.recycler.ClickData

sealed class ReviewProblemsViewCommand {

    object Exit : ReviewProblemsViewCommand()

    object CollapseSheet : ReviewProblemsViewCommand()

    object ScrollToTop : ReviewProblemsViewCommand()

    object ClearFocus : ReviewProblemsViewCommand()

    object ClearInput : ReviewProblemsViewCommand()

    /**
     * Carries the items to show and the callback that receives the click on one of them.
     */
    data class ShowDialog(
        val uiData: List<ReviewProblemsUiItem>,
        val clickAction: (ClickData) -> Unit
    ) : ReviewProblemsViewCommand()
}
