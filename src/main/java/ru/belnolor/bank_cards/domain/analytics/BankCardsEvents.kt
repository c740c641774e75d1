package ru.belnolor.bank_cards.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

/**
 * Analytics events of the bank cards and payment methods screens.
 */
interface BankCardsEvents {
    fun sectionOpened(section: String?): AnalyticEvent
    fun addCardClicked(): AnalyticEvent
    fun screenOpened(bindingAction: String?): AnalyticEvent
}
