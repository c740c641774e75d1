package ru.belnolor.debt.presentation.common

import ru.belnolor.debt.domain.entity.RentsHistoryEntityType

/** Told when a payment overlay is opened for an entity type and when it is dismissed. */
interface PaymentOverlayPublisher {
    fun markPending(entityType: RentsHistoryEntityType)

    fun onOverlayDismissed(entityType: RentsHistoryEntityType)
}
