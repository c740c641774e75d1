package ru.belnolor.wallet_history_api.navigation

import android.content.Context

/** Opens the currency wallet's transaction history. */
interface WalletCurrencyHistoryRouter {
    fun openCurrencyHistory(context: Context)
}
