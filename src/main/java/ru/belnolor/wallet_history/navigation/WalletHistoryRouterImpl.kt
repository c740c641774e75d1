/*
 * Opens the wallet history screen for both router interfaces. Each method builds an intent for the
 * same activity, passing the matching path object, and starts it from the caller's context.
 */
package ru.belnolor.wallet_history.navigation

import android.content.Context
import ru.belnolor.wallet_history.ui.WalletHistoryActivity
import ru.belnolor.wallet_history_api.navigation.WalletBonusHistoryRouter
import ru.belnolor.wallet_history_api.navigation.WalletCurrencyHistoryRouter

class WalletHistoryRouterImpl : WalletCurrencyHistoryRouter, WalletBonusHistoryRouter {

    override fun openBonusHistory(context: Context) {
        val intent = WalletHistoryActivity.createIntent(context, WalletHistoryPath.BonusHistory)
        context.startActivity(intent)
    }

    override fun openCurrencyHistory(context: Context) {
        val intent = WalletHistoryActivity.createIntent(context, WalletHistoryPath.CurrencyHistory)
        context.startActivity(intent)
    }
}
