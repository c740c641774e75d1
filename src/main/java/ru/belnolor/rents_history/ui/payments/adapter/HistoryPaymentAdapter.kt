/*
 * Sets up the list adapter for payment history: it hands ModulesAdapter five view delegates
 * (spacing, stub, paging loader, loading error and fines card) and wires the caller's callbacks
 * into them.
 */
package ru.belnolor.rents_history.ui.payments.adapter

import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.design_system.components.fines_card.delegate.FinesCardViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.rents_history.ui.view.LoadPagingViewDelegate
import ru.belnolor.rents_history.ui.view.LoadStubViewDelegate
import ru.belnolor.rents_history.ui.view.LoadingErrorViewDelegate

/**
 * The same clickAction goes to ModulesAdapter and to the paging, error and fines card delegates,
 * while onReachListEnd goes only to LoadPagingViewDelegate.
 */
internal class HistoryPaymentAdapter(
  clickAction: (ClickData) -> Unit,
  onReachListEnd: () -> Unit
) : ModulesAdapter(
  delegates = listOf(
    SpaceViewDelegate(),
    LoadStubViewDelegate(),
    LoadPagingViewDelegate(clickAction, onReachListEnd),
    LoadingErrorViewDelegate(clickAction),
    FinesCardViewDelegate(clickAction)
  ),
  clickAction = clickAction
)
