/*
 * Defines the one-off commands the wallet view model sends to its view: scrolling the content back
 * to the top, or showing an error together with callbacks for its Ok and dismiss actions.
 */
package ru.belnolor.wallet.presentation.common

import ru.belnolor.components.error.UiError
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.util.android.utils.recycler.ClickData

internal sealed class WalletCommonViewCommand {
    object ScrollContentToTop : WalletCommonViewCommand()

    /**
     * dismissAction may be left null. They are handed on to ErrorScreenPlugin.showError.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionOkClick: (UiBlockAction.Ok) -> Unit,
        val dismissAction: ((ClickData?) -> Unit)? = null,
    ) : WalletCommonViewCommand()
}
