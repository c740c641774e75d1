/*
 * Fans out toast action states to observers and remembers the toast last set, so currentToast can
 * be read without collecting the flow.
 */
package ru.belnolor.debt.domain.state_holder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.debt.domain.entity.DebtsToastActionState
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStateObserver
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStatePublisher
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled

internal class DebtsToastActionStateHolder : DebtsToastActionStatePublisher, DebtsToastActionStateObserver {
    private val toastState = MutableStateFlow<ToastNotificationUiBlock?>(null)
    private val actionStates = MutableSharedFlow<DebtsToastActionState?>(
        extraBufferCapacity = Int.MAX_VALUE,
    )
    /**
     * The flow is typed nullable but publish only emits non-null states, so mapNotNull narrows the
     * type.
     */
    override fun observe(): Flow<DebtsToastActionState> = actionStates.mapNotNull { it }
    override fun currentToast(): ToastNotificationUiBlock? = toastState.value
    override fun publish(debtsToastActionState: DebtsToastActionState) {
        // With Feature.PromisedPayment off, nothing is emitted and the stored toast stays
        // unchanged.
        if (!Feature.PromisedPayment.isEnabled) return
        actionStates.tryEmit(debtsToastActionState)
        // SetToast stores its toast and Remove clears it, while any other state leaves
        // currentToast as it was.
        when (debtsToastActionState) {
            is DebtsToastActionState.SetToast -> toastState.value = debtsToastActionState.toast
            is DebtsToastActionState.Remove -> toastState.value = null
            else -> Unit
        }
    }
}
