package ru.belnolor.debt.presentation.unpaid.data

import ru.belnolor.util.android.utils.recycler.UiData

/** The unpaid-debts sheet: its title, the debts and the pay buttons under them. */
internal data class TitledDetailsDebtsUnpaid(
    val title: String,
    val content: List<UiData>,
    val footer: List<UiData>,
)
