package ru.belnolor.wallet.presentation.common

import ru.belnolor.components.error.UiError

internal sealed class WalletCommonViewCommand {
    object ScrollContentToTop : WalletCommonViewCommand()

    /**
     * dismissAction may be left null. Both callbacks take a Throwable that can be null.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionOkClick: (Throwable?) -> Unit,
        val dismissAction: ((Throwable?) -> Unit)? = null,
    ) : WalletCommonViewCommand()
}
