package ru.belnolor.wallet_history_api.navigation

import android.content.Context

/** Opens the bonus wallet's transaction history. */
interface WalletBonusHistoryRouter {
    fun openBonusHistory(context: Context)
}
