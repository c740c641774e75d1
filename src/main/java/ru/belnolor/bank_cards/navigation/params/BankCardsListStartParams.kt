/*
 * Serializable start arguments for the bank cards list; both fields default to null.
 */
package ru.belnolor.bank_cards.navigation.params

import java.io.Serializable

data class BankCardsListStartParams(
    val analyticsSectionParameter: String? = null,
    val sberPaySource: String? = null,
) : Serializable
