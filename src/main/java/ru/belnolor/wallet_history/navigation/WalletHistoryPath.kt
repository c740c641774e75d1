/*
 * Serializable destinations that select which wallet history the activity shows.
 */
package ru.belnolor.wallet_history.navigation

import java.io.Serializable

sealed class WalletHistoryPath : Serializable {
    data object CurrencyHistory : WalletHistoryPath()

    data object BonusHistory : WalletHistoryPath()
}
