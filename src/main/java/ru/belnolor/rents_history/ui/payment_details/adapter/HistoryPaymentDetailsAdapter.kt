/*
 * Builds the payment-details list adapter with a single view delegate,
 * DetailsLoadStubViewDelegate, and passes the click callback on to ModulesAdapter.
 */
package ru.belnolor.rents_history.ui.payment_details.adapter

import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.rents_history.ui.common.delegates.DetailsLoadStubViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData

internal class HistoryPaymentDetailsAdapter(
    clickAction: (ClickData) -> Unit
) : ModulesAdapter(
    listOf(
        DetailsLoadStubViewDelegate(),
    ),
    clickAction
)
