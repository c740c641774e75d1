/*
 * Registers the terms-of-service interactor in a Koin module. It builds TermsOfServiceRepoImpl
 * from three dependencies taken from the scope and wraps it in TermsOfServiceInteractorImpl.
 */
package ru.belnolor.info.di.dependencies

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.belnolor.info.domain.interactor.terms.TermsOfServiceInteractor
import ru.belnolor.info.domain.interactor.terms.TermsOfServiceInteractorImpl
import ru.belnolor.info.model.repo.terms.TermsOfServiceRepoImpl

object DomainDependencies {
    private fun createTermsOfServiceInteractor(
        scope: Scope,
        params: ParametersHolder,
    ): TermsOfServiceInteractor {

        // The repository is created here and is not registered, so it can only be reached through
        // the interactor. Each scope.get() is resolved by the parameter type it is assigned to.
        val repository = TermsOfServiceRepoImpl(
            apiUrl = scope.get(),
            resourceManager = scope.get(),
            agreementRepo = scope.get()
        )

        return TermsOfServiceInteractorImpl(
            repository = repository
        )
    }

    fun registerTermsOfServiceInteractor(
        module: Module,
    ) = module.run {
        // single creates one interactor on first request and shares it afterwards; the parameters
        // are not used.
        single { createTermsOfServiceInteractor(this, it) }
    }
}
