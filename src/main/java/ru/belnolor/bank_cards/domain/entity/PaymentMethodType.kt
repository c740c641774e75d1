/*
 * Enumerates payment method kinds, each bound to its wire string.
 */
package ru.belnolor.bank_cards.domain.entity

enum class PaymentMethodType(val value: String) {
    WALLET("wallet"),
    PROMISED_PAYMENT("promisedPayment"),
    CARD("card"),
    SBER_PAY("sberPay");

    companion object {
        /**
         * Exact, case-sensitive match on value; unknown strings such as "Card" instead of "card"
         * give null.
         */
        fun fromValue(value: String): PaymentMethodType? {
            return when (value) {
                WALLET.value -> WALLET
                PROMISED_PAYMENT.value -> PROMISED_PAYMENT
                CARD.value -> CARD
                SBER_PAY.value -> SBER_PAY
                else -> null
            }
        }
    }
}
