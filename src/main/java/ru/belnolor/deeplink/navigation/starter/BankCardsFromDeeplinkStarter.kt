/*
 * Opens bank cards from a deeplink: either the card list with its start params, or adding a card.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.bank_cards.navigation.params.BankCardsListStartParams

interface BankCardsFromDeeplinkStarter {
    fun openCardsList(callerContext: Context, startParams: BankCardsListStartParams)

    fun openCardAdd(callerContext: Context)
}
