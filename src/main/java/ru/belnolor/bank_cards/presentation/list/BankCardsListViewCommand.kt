/*
 * One-off commands to the bank cards list screen: show a titled dialog whose clicks go to
 * clickAction, or show an error with an action callback.
 */
package ru.belnolor.bank_cards.presentation.list

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

internal sealed class BankCardsListViewCommand {

    data class ShowDialog(val data: TitledDialogUiData, val clickAction: (ClickData) -> Unit) : BankCardsListViewCommand()

    data class ShowError(val uiError: UiError, val onActionClick: (String?) -> Unit) : BankCardsListViewCommand()
}
