/*
 * Holds what the payments view renders: the list items plus lock loader, loading error and scroll
 * flags.
 */
package ru.belnolor.rents_history.presentation.payments

import ru.belnolor.util.android.utils.recycler.UiData

data class HistoryPaymentsViewState(
    val uiItems: List<UiData>,
    val lockLoader: Boolean,
    val errorLoading: Boolean,
    val scrollable: Boolean,
)
