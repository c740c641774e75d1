/*
 * Maps wallet types to their string codes; fromValue returns null for any unmatched code.
 */
package ru.belnolor.wallet.domain

enum class WalletType(val value: String) {
    BONUS("bonus"),
    CURRENCY("currency");

    companion object {
        fun fromValue(value: String) = when (value) {
            BONUS.value -> BONUS
            CURRENCY.value -> CURRENCY
            else -> null
        }
    }
}
