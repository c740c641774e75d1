/*
 * Koin module that registers one ProlongResultInteractor singleton under both its publisher and
 * observer interfaces, so results published through one binding reach collectors of the other.
 */
package ru.belnolor.confirmation_prolong.di

import org.koin.dsl.binds
import org.koin.dsl.module

import ru.belnolor.confirmation_prolong.data.interactor.ProlongResultInteractor
import ru.belnolor.confirmation_prolong.domain.interactor.ProlongResultObserver
import ru.belnolor.confirmation_prolong.domain.interactor.ProlongResultPublisher

object ProlongConfirmationFeatureApiModule {

    fun createModule() = module {
        single { ProlongResultInteractor() } binds arrayOf(
            ProlongResultPublisher::class,
            ProlongResultObserver::class
        )
    }
}
