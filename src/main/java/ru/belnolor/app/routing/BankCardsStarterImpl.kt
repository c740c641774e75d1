/*
 * Routes every bank card entry point to one host activity. The chosen destination is wrapped in
 * start params, which tell the host which screen to show first.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsStartParams
import ru.belnolor.bank_cards.navigation.params.BankCardsListStartParams
import ru.belnolor.bank_cards.ui.BankCardsHostActivity

class BankCardsStarterImpl : BankCardsStarter {

    /**
     * All three public methods call this helper; only the destination differs between them.
     */
    private fun openDestination(context: Context, destination: BankCardsStartParams.Destination) {
        context.startActivity(
            BankCardsHostActivity.createIntent(
                context = context,
                startParams = BankCardsStartParams(destination)
            )
        )
    }

    override fun openCardsList(context: Context) {
        openDestination(context, BankCardsStartParams.Destination.CardsList())
    }

    override fun openCardAdd(context: Context) {
        openDestination(context, BankCardsStartParams.Destination.CardAdd)
    }

    /**
     * This overload of the plain list opener carries extra list params inside the CardsList
     * destination.
     */
    override fun openCardsList(context: Context, params: BankCardsListStartParams) {
        openDestination(context, BankCardsStartParams.Destination.CardsList(params))
    }
}
