/*
 * Internal screen state: lock, selected tab, unpaid count texts and first-selection flags.
 */
package ru.belnolor.rents_history.presentation.root

internal data class RentsHistoryRootViewPayload(
    val lock: Boolean,
    val selectedTabId: String,
    val countUnpaidRides: String,
    val countUnpaidPayments: String,
    val paymentsTabSelectFirstTime: Boolean,
    val ridesTabSelectFirstTime: Boolean
)
