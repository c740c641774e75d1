package ru.belnolor.rents_history.domain.interactor.unpaid

import kotlinx.coroutines.flow.Flow

/** The unpaid rides' and payments' counts shown on the history tabs. */
interface RentsUnpaidDataObserver {
    val unpaidRideCount: Flow<String>
    val unpaidPaymentsCount: Flow<String>
}
