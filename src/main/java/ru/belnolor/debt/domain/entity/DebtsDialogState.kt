package ru.belnolor.debt.domain.entity

/** The unpaid-debts sheet's visibility, as the screens behind it learn it. */
sealed class DebtsDialogState {
    object Hidden : DebtsDialogState()
}
