/*
 * Builds analytics events for the bank cards screens from fixed event and parameter names.
 * sectionOpened and screenOpened put their argument, null included, under one key; addCardClicked
 * sends no parameters.
 */
package ru.belnolor.bank_cards.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.bank_cards.domain.analytics.BankCardsEvents

internal class BankCardsEventsImpl : BankCardsEvents {

    /**
     * Named Name, so the constants can also be reached as BankCardsEventsImpl.Name.CARDS_SHOW.
     */
    companion object Name {
        // events
        const val CARDS_SHOW = "e_bank_cards"
        const val CARD_ADD_CLICK = "e_bank_cards_add"
        const val PAYMENT_METHODS_SHOW = "e_payment_methods"

        // params
        const val SECTION = "section"
        const val BINDING_ACTION = "binding_action"
    }

    override fun sectionOpened(section: String?) = AnalyticEvent(CARDS_SHOW, mapOf(SECTION to section))

    override fun addCardClicked() = AnalyticEvent(CARD_ADD_CLICK)

    override fun screenOpened(bindingAction: String?) = AnalyticEvent(PAYMENT_METHODS_SHOW, mapOf(BINDING_ACTION to bindingAction))
}
