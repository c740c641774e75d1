/*
 * Exposes debt payment progress as a flow of states, each naming its entity.
 */
package ru.belnolor.debt.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.debt.domain.entity.PayResultState

interface DebtsUnpaidPayResultObserver {
    val payResults: Flow<PayResultState>
}
