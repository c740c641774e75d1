/*
 * Older aggregate of wallet screen sections. Unlike WalletDetailsData, it keeps historyAction as a
 * field next to the header.
 */
package ru.belnolor.wallet.domain.entity

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.faq.FaqUiBlock

/**
 * Deprecated, so every use is flagged. WalletDetailsData has the same fields except historyAction.
 */
@Deprecated("WalletScreenData is deprecated.")
data class WalletScreenData(
    val header: WalletDetailsHeader?,
    val historyAction: WalletScreenHistoryAction?,
    val faq: FaqUiBlock?,
    val promo: PromoUiBlock?,
    val button: ActionButtonUiBlock?,
    val settingItems: List<SettingItem>
)
