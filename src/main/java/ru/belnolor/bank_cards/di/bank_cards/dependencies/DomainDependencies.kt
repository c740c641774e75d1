/*
 * Registers the bank cards interactor, the analytics events and the add-card mapper as Koin
 * factories, so every injection gets a new instance.
 */
package ru.belnolor.bank_cards.di.bank_cards.dependencies

import org.koin.core.module.Module
import ru.belnolor.bank_cards.data.analytics.BankCardsEventsImpl
import ru.belnolor.bank_cards.data.interactor.BankCardsInteractorImpl
import ru.belnolor.bank_cards.data.mapper.BankCardAddEntityMapper
import ru.belnolor.bank_cards.domain.analytics.BankCardsEvents
import ru.belnolor.bank_cards.domain.interactor.BankCardsInteractor

internal object DomainDependencies {

    fun registerDependencies(module: Module) = with(module) {
        // repo and changeInteractor are resolved at each creation and must be declared somewhere
        // in the graph, or get throws.
        factory<BankCardsInteractor> { BankCardsInteractorImpl(repo = get(), changeInteractor = get()) }
        factory<BankCardsEvents> { BankCardsEventsImpl() }
        factory { BankCardAddEntityMapper() }
    }
}
