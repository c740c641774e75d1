package ru.belnolor.cars_selling.presentation

import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

/** One-off effects of the sale offer sheet. */
sealed class CarsSellingViewCommand {
    data class ShowToast(val toast: ToastNotificationUiData) : CarsSellingViewCommand()
}
