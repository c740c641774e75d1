package ru.belnolor.wallet_history.domain.entity

import java.util.Date

/** One page of a wallet's transactions. */
data class WalletHistoryInfo(
    val transactions: List<Transaction>,
) {
    /** currencyPart is the signed amount as the server writes it. */
    data class Transaction(
        val date: Date,
        val reason: String,
        val currencyPart: String,
    )
}
