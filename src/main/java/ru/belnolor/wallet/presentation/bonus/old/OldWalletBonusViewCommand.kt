package ru.belnolor.wallet.presentation.bonus.old

import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

/**
 * Emitted through the view model's eventFlow, not through the shared commandFlow.
 */
@Deprecated(DO_NOT_USE_OLD_MIGRATE)
sealed class OldWalletBonusViewCommand {

    /** Показать всплывающее сообщение о том, что данные скопированы */
    data class ShowToastCopied(val uiData: ToastNotificationUiData) : OldWalletBonusViewCommand()
}
