/*
 * Builds the wallet list adapter by handing ModulesAdapter four delegates, one per wallet UiData
 * kind, and passes one click callback to both promo item delegates and to the base adapter.
 */
package ru.belnolor.wallet.ui.common.adapter

import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.wallet.ui.common.adapter.delegates.WalletDefaultPromoItemDelegate
import ru.belnolor.wallet.ui.common.adapter.delegates.WalletLoadStubViewDelegate
import ru.belnolor.wallet.ui.common.adapter.delegates.WalletPromoCodeItemDelegate
import ru.belnolor.wallet.ui.common.adapter.delegates.WalletPromoTitleDelegate

private typealias ClickAction = (ClickData) -> Unit

class WalletRootAdapter(
    clickAction: ClickAction
) : ModulesAdapter(
    listOf(
        WalletLoadStubViewDelegate(),
        WalletPromoTitleDelegate(),
        WalletDefaultPromoItemDelegate(clickAction),
        WalletPromoCodeItemDelegate(clickAction),
    ),
    clickAction
)
