/*
 * Domain card list: the cards, plus SberPay info that may be absent.
 */
package ru.belnolor.bank_cards.domain.entity

data class BankCardsInfo(
    val cards: List<BankCard>,
    val sberPayInfo: SberPayInfo?,
)
