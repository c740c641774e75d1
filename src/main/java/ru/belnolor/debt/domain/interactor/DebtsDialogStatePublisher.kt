/*
 * The sending side for the unpaid-debts sheet's visibility state.
 */
package ru.belnolor.debt.domain.interactor

import ru.belnolor.debt.domain.entity.DebtsDialogState

interface DebtsDialogStatePublisher {
    fun publish(state: DebtsDialogState)
}
