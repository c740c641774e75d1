/*
 * Aggregates the wallet details sections. Every section is nullable except settingItems, which is
 * a non-null list that may be empty.
 */
package ru.belnolor.wallet.domain.entity

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.faq.FaqUiBlock

data class WalletDetailsData(
    val header: WalletDetailsHeader?,
    val faq: FaqUiBlock?,
    val promo: PromoUiBlock?,
    val button: ActionButtonUiBlock?,
    val settingItems: List<SettingItem>
)
