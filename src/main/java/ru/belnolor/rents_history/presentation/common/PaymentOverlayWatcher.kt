/*
 * markPending and onOverlayDismissed share one pending flag and one pending type. A second
 * markPending overwrites the type. A dismissal with a different type leaves the pending state as
 * it was, so a later matching dismissal can still fire. Emitted types go into the injected
 * refreshFlow, which observeRefresh returns as is.
 */
package ru.belnolor.rents_history.presentation.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType
import ru.belnolor.debt.presentation.common.PaymentOverlayObserver
import ru.belnolor.debt.presentation.common.PaymentOverlayPublisher

/**
 * Публикует refresh, когда overlay оплаты закрыт, а [markPending] был вызван ранее
 * с тем же [RentsHistoryEntityType].
 *
 * Реализация [PaymentOverlayPublisher] + [PaymentOverlayObserver].
 */
class PaymentOverlayWatcher(
    private val refreshFlow: MutableSharedFlow<RentsHistoryEntityType>,
) : PaymentOverlayPublisher, PaymentOverlayObserver {

    private var pending = false
    private var pendingType: RentsHistoryEntityType? = null

    override fun markPending(entityType: RentsHistoryEntityType) {
        pending = true
        pendingType = entityType
    }

    override fun observeRefresh(): Flow<RentsHistoryEntityType> = refreshFlow

    override fun onOverlayDismissed(entityType: RentsHistoryEntityType) {
        if (pending && pendingType == entityType) {
            // The flag is cleared before emitting, so one markPending produces at most one
            // refresh.
            pending = false
            pendingType?.let { refreshFlow.tryEmit(it) }
        }
    }
}
