/*
 * Registers the feature's interactor as a Koin singleton exposed through the RentsLongInteractor
 * interface.
 */
package ru.belnolor.rents_long.di.dependencies

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import ru.belnolor.rents_long.domain.interactor.RentsLongInteractorImpl
import ru.belnolor.rents_long_api.domain.interactor.RentsLongInteractor

internal object DomainDependencies {

    fun declareDomainDefinitions(module: Module) = with(module) {
        single { provideRentsLongInteractor() }
    }

    /**
     * All four constructor arguments are resolved from Koin by type.
     */
    private fun Scope.provideRentsLongInteractor(): RentsLongInteractor =
        RentsLongInteractorImpl(get(), get(), get(), get())
}
