package ru.belnolor.debt.domain.entity

import ru.belnolor.common.domain.entity.ToastNotificationUiBlock

/** The promised-payment debt toast: shown with [SetToast], hidden for now, or removed once paid. */
sealed class DebtsToastActionState {
    data class SetToast(val toast: ToastNotificationUiBlock) : DebtsToastActionState()
    object Hide : DebtsToastActionState()
    object Remove : DebtsToastActionState()
}
