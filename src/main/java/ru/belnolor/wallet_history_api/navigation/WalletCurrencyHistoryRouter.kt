package ru.belnolor.wallet_history_api.navigation

import android.content.Context

/** Opens the currency wallet's transaction history; deeplinks call it [start], the old wallet [open]. */
interface WalletCurrencyHistoryRouter {
    fun openCurrencyHistory(context: Context)

    fun start(context: Context) = openCurrencyHistory(context)

    fun open(activity: Context) = openCurrencyHistory(activity)
}
