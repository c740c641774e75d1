/*
 * The start destination of the bank cards host, Serializable along with its nested variants so it
 * can be stored as a serializable extra.
 */
package ru.belnolor.bank_cards.navigation.bank_cards

import java.io.Serializable
import ru.belnolor.bank_cards.navigation.params.BankCardsListStartParams
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams

/**
 * Where [ru.belnolor.bank_cards.ui.BankCardsHostActivity] opens.
 */
data class BankCardsStartParams(val destination: Destination) : Serializable {

    sealed class Destination : Serializable {
        /**
         * Without explicit params the list opens with default BankCardsListStartParams.
         */
        data class CardsList(val params: BankCardsListStartParams = BankCardsListStartParams()) : Destination()

        data object CardAdd : Destination()

        data class PaymentMethods(val params: PaymentMethodsStartParams) : Destination()
    }
}
