/*
 * SberPay details with every field non-null; Serializable like BankCard.
 */
package ru.belnolor.bank_cards.domain.entity

import java.io.Serializable

data class SberPayInfo(
    val title: String,
    val subtitle: String,
    val iconUrl: String,
) : Serializable
