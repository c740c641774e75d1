/*
 * Write side for toast action states, through which callers hand states to whoever observes them.
 */
package ru.belnolor.debt.domain.interactor.toast

import ru.belnolor.debt.domain.entity.DebtsToastActionState

interface DebtsToastActionStatePublisher {
    fun publish(debtsToastActionState: DebtsToastActionState)
}
