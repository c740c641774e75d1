/*
 * Pairs a wallet type with its balance, kept as text.
 */
package ru.belnolor.wallet.domain

data class WalletBalance(
    val walletType: WalletType,
    val balance: String
)
