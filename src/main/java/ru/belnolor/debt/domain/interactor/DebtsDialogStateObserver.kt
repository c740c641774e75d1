/*
 * Lets screens collect changes to the unpaid-debts sheet's visibility.
 */
package ru.belnolor.debt.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.debt.domain.entity.DebtsDialogState

interface DebtsDialogStateObserver {
    fun observe(): Flow<DebtsDialogState>
}
