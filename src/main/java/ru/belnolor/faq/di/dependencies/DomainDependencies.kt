/*
 * Adds the FAQ domain interactor to a Koin module supplied by the caller.
 */
package ru.belnolor.faq.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import ru.belnolor.faq.domain.interactor.FaqInteractor
import ru.belnolor.faq.domain.interactor.FaqInteractorImpl

internal object DomainDependencies {

    fun declareInteractor(module: Module): KoinDefinition<FaqInteractor> {
        // single, so one FaqInteractorImpl is shared per container, and its constructor argument
        // is resolved by type.
        return module.single<FaqInteractor> {
            FaqInteractorImpl(get(parameters = null))
        }
    }
}
