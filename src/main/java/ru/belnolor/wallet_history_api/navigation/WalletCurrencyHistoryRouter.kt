package ru.belnolor.wallet_history_api.navigation

import android.content.Context

interface WalletCurrencyHistoryRouter {
    fun openCurrencyHistory(context: Context)
}
