package ru.belnolor.debt.domain.entity

import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.core.navigation.SerializedField

/**
 * The user's unpaid debts: the sheet's ui as the server sent it (null when there is nothing to
 * show), whether anything is unpaid, and the promised-payment toast.
 */
data class DebtsUnpdaidData(
    val uiDataField: SerializedField?,
    val hasUnpaidField: Boolean,
    val toastBlock: ToastNotificationUiBlock?,
)
