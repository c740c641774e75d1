/*
 * Exposes the confirmation parameters channel to other features through a Koin module.
 */
package ru.belnolor.confirmation.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.confirmation.data.interactor.ConfirmationParamsInteractor
import ru.belnolor.confirmation.domain.interactor.ConfirmationParamsObserver
import ru.belnolor.confirmation.domain.interactor.ConfirmationParamsPublisher

object ConfirmationFeatureApiModule {
    fun createModule(): Module {
        return module {
            defineParamsInteractor()
        }
    }

    private fun Module.defineParamsInteractor() {
        // One singleton is bound to both interfaces, so the publisher and the observer share a
        // single flow.
        single { ConfirmationParamsInteractor() } binds arrayOf(
            ConfirmationParamsPublisher::class,
            ConfirmationParamsObserver::class
        )
    }
}
