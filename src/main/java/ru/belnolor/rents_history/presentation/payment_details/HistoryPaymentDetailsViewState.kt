/*
 * Rendered state for the payment details screen: content and button item lists, a page header, and
 * switches for scrolling and the lock loader.
 */
package ru.belnolor.rents_history.presentation.payment_details

import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.util.android.utils.recycler.UiData

data class HistoryPaymentDetailsViewState(
    val uiItems: List<UiData>,
    val buttonsUiData: List<UiData>,
    val pageHeaderData: PageHeaderData,
    val isEnabledScrollable: Boolean,
    val isEnabledLockLoader: Boolean,
)
