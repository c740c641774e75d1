/*
 * Registers the language feature's shared services as singletons that other modules resolve
 * through their interfaces.
 */
package ru.belnolor.language.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.language.data.LanguageProviderImpl
import ru.belnolor.language.data.interactor.LanguageChangeStateHolder
import ru.belnolor.language.domain.LanguageChangeObserver
import ru.belnolor.language.domain.LanguageChangePublisher
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.language.domain.navigation.LanguageRouter
import ru.belnolor.language.navigation.LanguageRouterImpl

object LanguageFeatureApiModule {

    fun createModule(): Module = module {
        declareDefinitions()
    }

    private fun Module.declareDefinitions() {
        // The return types are the interfaces, so consumers resolve these singletons by
        // LanguageProvider and LanguageRouter.
        single { createLanguageProvider() }
        single { createLanguageRouter() }
        // The extra bindings make this one instance resolvable as both observer and publisher;
        // declaring two separate singles would give each side its own flow, and published changes
        // would never reach observers.
        single { createLanguageChangeStateHolder() }
            .binds(arrayOf(LanguageChangeObserver::class, LanguageChangePublisher::class))
    }

    private fun Scope.createLanguageProvider(): LanguageProvider = LanguageProviderImpl(
        activityManager = get(),
    )

    private fun Scope.createLanguageRouter(): LanguageRouter =
        LanguageRouterImpl(activityManager = get())

    private fun Scope.createLanguageChangeStateHolder(): LanguageChangeStateHolder =
        LanguageChangeStateHolder()
}
