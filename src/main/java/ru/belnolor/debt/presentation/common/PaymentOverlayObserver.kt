package ru.belnolor.debt.presentation.common

import kotlinx.coroutines.flow.Flow
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType

/** The entity types whose lists should reload after a payment overlay closed. */
interface PaymentOverlayObserver {
    fun observeRefresh(): Flow<RentsHistoryEntityType>
}
