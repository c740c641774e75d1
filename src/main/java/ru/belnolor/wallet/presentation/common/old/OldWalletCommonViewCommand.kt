/*
 * Sealed set of commands for a wallet screen's view: show an error, size the content and header,
 * offset the header on scroll, or scroll to top; a `when` over it can be exhaustive.
 */
package ru.belnolor.wallet.presentation.common.old

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

@Deprecated("")
sealed class OldWalletCommonViewCommand {

    /**
     * The OK handler is required, while the dismiss handler defaults to null and may be omitted.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionOkClick: (UiBlockAction.Ok) -> Unit,
        val dismissAction: ((ClickData?) -> Unit)? = null,
    ) : OldWalletCommonViewCommand()

    data class SetContentHeight(
        val peekHeightSheet: Int,
        val maxContentHeight: Int,
        val headerHeight: Int,
        val statusBarHeight: Int,
    ) : OldWalletCommonViewCommand()

    data class SetScrollOffset(
        val headerTranslationY: Float,
        val collapsedHeaderAlpha: Float,
        val collapsedHeaderTranslationY: Float,
    ) : OldWalletCommonViewCommand()

    /**
     * An object, since this command carries no data.
     */
    object ScrollContentToTop : OldWalletCommonViewCommand()

}
