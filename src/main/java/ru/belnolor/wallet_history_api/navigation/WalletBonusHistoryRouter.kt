package ru.belnolor.wallet_history_api.navigation

import android.content.Context

/** Opens the bonus wallet's transaction history; deeplinks call it [start]. */
interface WalletBonusHistoryRouter {
    fun openBonusHistory(context: Context)

    fun start(context: Context) = openBonusHistory(context)
}
