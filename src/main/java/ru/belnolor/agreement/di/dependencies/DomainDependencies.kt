/*
 * Registers the agreement domain objects in a Koin module. Both are factories, so each lookup
 * builds a new instance, and their constructor arguments are resolved from the same container at
 * that moment.
 */
package ru.belnolor.agreement.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import ru.belnolor.agreement.data.analytics.AgreementEventsImpl
import ru.belnolor.agreement.data.interactor.AgreementInteractorImpl
import ru.belnolor.agreement.domain.analytics.AgreementEvents
import ru.belnolor.agreement.domain.interactor.AgreementInteractor

internal object DomainDependencies {

    /**
     * The `with` block returns its last expression, so callers get back only the interactor
     * definition; the events definition is still registered.
     */
    fun declareDefinitions(module: Module): KoinDefinition<AgreementInteractor> =
        with(module) {
            factory<AgreementEvents> {
                AgreementEventsImpl(
                    getUserRegionInteractor = get()
                )
            }
            factory<AgreementInteractor> {
                AgreementInteractorImpl(
                    agreementRepo = get()
                )
            }
        }
}
