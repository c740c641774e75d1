/*
 * Registers the info screens' view models as Koin factories, so each request builds a new
 * instance. Both view models get Coordinator<InfoPath> under TypeQualifier(InfoPath::class), the
 * qualifier NavigationDependencies registers. The terms view model also gets the interactor
 * registered in DomainDependencies and builds its own UI data mapper. The other dependencies come
 * from shared definitions outside this feature.
 */
package ru.belnolor.info.di.dependencies

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.info.domain.interactor.terms.TermsOfServiceInteractor
import ru.belnolor.info.presentation.base.about.AboutViewModel
import ru.belnolor.info.presentation.base.router.InfoPath
import ru.belnolor.info.presentation.base.terms.TermsOfServiceViewModel
import ru.belnolor.info.presentation.base.terms.mapper.TermsOfServiceUiDataMapper
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

object PresentationDependencies {

    private fun createTermsOfServiceViewModel(
        scope: Scope,
        params: ParametersHolder,
    ): TermsOfServiceViewModel {

        // The qualifier is required because the coordinator is registered under
        // TypeQualifier(InfoPath::class); a lookup without it would not match that definition.
        val coordinator = scope.get<Coordinator<InfoPath>>(
            qualifier = TypeQualifier(InfoPath::class)
        )
        // A new mapper is built for each view model and is not shared or registered.
        val uiDataMapper = TermsOfServiceUiDataMapper(
            resourceManager = scope.get()
        )

        return TermsOfServiceViewModel(
            interactor = scope.get<TermsOfServiceInteractor>(),
            coordinator = coordinator,
            errorMapper = scope.get<ErrorUiMapper>(),
            uiDataMapper = uiDataMapper,
            coroutineRunner = scope.get<CoroutineRunner>(),
            dispatchersProvider = scope.get<DispatchersProvider>(),
            commonActionProcessor = scope.get<CommonActionProcessor>()
        )
    }

    private fun createAboutViewModel(
        scope: Scope,
        params: ParametersHolder,
    ): AboutViewModel {

        // The same qualified lookup as for the terms view model, so both screens use the
        // coordinator registered in NavigationDependencies.
        val coordinator = scope.get<Coordinator<InfoPath>>(
            qualifier = TypeQualifier(InfoPath::class)
        )

        return AboutViewModel(
            resourceManager = scope.get<ResourceManager>(),
            appInfoProvider = scope.get<AppInfoProvider>(),
            coordinator = coordinator,
            coroutineRunner = scope.get<CoroutineRunner>()
        )
    }

    /**
     * internal limits this to the same Kotlin module, where InfoFeatureModule calls it.
     */
    internal fun registerViewModels(
        module: Module,
    ) = module.run {

        // factory creates a new view model on every request; the parameters holder is passed in
        // but not read.
        factory { createTermsOfServiceViewModel(this, it) }
        factory { createAboutViewModel(this, it) }
    }
}
