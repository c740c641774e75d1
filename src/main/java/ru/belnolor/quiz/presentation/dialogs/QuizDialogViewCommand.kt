/*
 * Carries a dialog's items and the callback that receives each clicked element's data.
 */
package ru.belnolor.quiz.presentation.dialogs

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

sealed class QuizDialogViewCommand {
    data class ShowDialog(
        val uiData: List<UiData>,
        val clickAction: (ClickData) -> Unit,
    ) : QuizDialogViewCommand()
}
