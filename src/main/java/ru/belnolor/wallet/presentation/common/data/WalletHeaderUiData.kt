/*
 * Models the wallet header as one of three variants: loaded content, loading, or error, and each
 * variant carries a back button chip. Content and Error reserve space for the main action with an
 * exact height, and the default height differs between the two, using a separate design-system
 * dimension for each.
 */
package ru.belnolor.wallet.presentation.common.data

import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

sealed class WalletHeaderUiData {
    /**
     * Only title, balance, subTitle, collapsedPageHeader and backActionButton must be passed;
     * subTitle is nullable but has no default, so it must still be given.
     */
    data class Content(
        val title: ComponentText,
        val balance: Balance,
        val subTitle: ComponentText?,
        val additional: Additional? = null,
        val collapsedPageHeader: PageHeaderData,
        val backActionButton: Chip32Data,
        val rightActionButton: Chip32Data? = null,
        val mainActionButton: ActionButtonWidgetUiData? = null,
        val heightSpaceMainAction: ComponentHeightMode = ComponentHeightMode.Exact(Dimens.headerMainActionHeight),
        val backgroundImage: ComponentIcon.Image? = null,
    ) : WalletHeaderUiData() {
        data class Balance(
            val text: ComponentText,
            val icon: ComponentIcon.Image? = null,
        )

        data class Additional(
            val text: ComponentText,
            val icon: ComponentIcon.Image?,
        )
    }

    data class Loading(
        val title: ComponentText,
        val backActionButton: Chip32Data
    ) : WalletHeaderUiData()

    /**
     * Here the main action button is required, unlike the optional one in Content.
     */
    data class Error(
        val backActionButton: Chip32Data,
        val title: ComponentText,
        val description: ComponentText,
        val mainActionButton: ActionButtonWidgetUiData,
        val heightSpaceMainAction: ComponentHeightMode = ComponentHeightMode.Exact(Dimens.headerErrorActionHeight)
    ) : WalletHeaderUiData()
}
