package ru.belnolor.debt.domain.interactor

import kotlinx.coroutines.flow.Flow

/**
 * Whether the user has unpaid debts, as last loaded or paid.
 */
interface DebtsUnpaidObserver {
    val unpaid: Flow<Boolean>
}
