package ru.belnolor.wallet_history_api.navigation

import android.content.Context

/** Opens the currency wallet's transaction history; the old wallet header calls it [open]. */
interface WalletCurrencyHistoryRouter {
    fun openCurrencyHistory(context: Context)

    fun open(activity: Context) = openCurrencyHistory(activity)
}
