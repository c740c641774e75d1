/*
 * Models a promo section heading row; the mapper uses the heading text itself as its id.
 */
package ru.belnolor.wallet.presentation.common.data

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

class WalletPromoTitleUiData(
    val id: String,
    val title: ComponentText,
) : UiData {

    override val itemId: String get() {
        return id
    }

}
