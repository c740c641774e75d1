package ru.belnolor.wallet.presentation.bonus

import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

sealed class WalletBonusViewCommand {

    /** The promo code was copied to the clipboard. */
    data class ShowToastCopied(val uiData: ToastNotificationUiData) : WalletBonusViewCommand()
}
