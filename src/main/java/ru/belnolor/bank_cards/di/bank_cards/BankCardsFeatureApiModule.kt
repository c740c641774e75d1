/*
 * Builds the Koin module for the bank-cards data layer. The repo is a single instance built from
 * the shared Retrofit client, so every data interactor reads and clears the same card cache.
 * Interactors are created per injection but all receive that one repo.
 */
package ru.belnolor.bank_cards.di.bank_cards

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.bank_cards.data.api.BankCardsApi
import ru.belnolor.bank_cards.data.interactor.BankCardsChangeInteractorImpl
import ru.belnolor.bank_cards.data.interactor.BankCardsDataInteractorImpl
import ru.belnolor.bank_cards.data.mapper.BankCardsEntityMapper
import ru.belnolor.bank_cards.data.repo.BankCardsRepoImpl
import ru.belnolor.bank_cards.domain.interactor.BankCardsChangeInteractor
import ru.belnolor.bank_cards.domain.interactor.BankCardsDataInteractor
import ru.belnolor.bank_cards.domain.repo.BankCardsRepo

internal object BankCardsFeatureApiModule {

    fun createModule(): Module {
        return module {
            single<BankCardsChangeInteractor> { BankCardsChangeInteractorImpl() }
            // Being a singleton keeps the repo's in-memory cache alive for the whole Koin context.
            single<BankCardsRepo> {
                BankCardsRepoImpl(
                    api = get<Retrofit>().create(BankCardsApi::class.java),
                    entityMapper = BankCardsEntityMapper()
                )
            }
            factory<BankCardsDataInteractor> {
                // A new interactor on each injection; repo = get() resolves the singleton above.
                BankCardsDataInteractorImpl(repo = get())
            }
        }
    }
}
