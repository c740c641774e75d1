/*
 * Read side of toast action state, giving a stream of action states plus a synchronous snapshot of
 * the current toast.
 */
package ru.belnolor.debt.domain.interactor.toast

import kotlinx.coroutines.flow.Flow
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.debt.domain.entity.DebtsToastActionState

interface DebtsToastActionStateObserver {
    fun observe(): Flow<DebtsToastActionState>
    fun currentToast(): ToastNotificationUiBlock?
}
