/*
 * Builds the Koin module for the tariff constructor sheet. Each request gets a new interactor and
 * a new view model, and the view model takes the start params as a definition parameter. The
 * module holds one router, bound to the host that the lambda returns. It also registers a
 * coordinator under the TariffConstructorPath type qualifier, which is the same key the view model
 * uses to get its coordinator.
 */
package ru.belnolor.constructor_tariff.di

import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.constructor_tariff.data.interactor.TariffConstructorInteractor
import ru.belnolor.constructor_tariff.navigation.TariffConstructorPath
import ru.belnolor.constructor_tariff.navigation.TariffConstructorRouter
import ru.belnolor.constructor_tariff.navigation.TariffConstructorRouterImpl
import ru.belnolor.constructor_tariff.navigation.TariffConstructorStartParams
import ru.belnolor.constructor_tariff.presentation.TariffConstructorViewModel
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost

/** The tariff constructor sheet's view model and router; [host] shows the payment periods. */
object TariffConstructorFeatureModule {

    /**
     * The host lambda is not called when the module is built. It is called only when the router
     * single is first created.
     */
    fun createModule(host: () -> FragmentHost) = module {
        factory { TariffConstructorInteractor(get(), get()) }
        // The start params must be passed through parametersOf on every get of the view model.
        factory { (params: TariffConstructorStartParams) ->
            TariffConstructorViewModel(
                coroutineRunner3 = get(),
                startParams = params,
                errorMapper = get(),
                interactor = get(),
                paymentPeriodObserver = get(),
                insuranceWorker2 = get(),
                coordinator = get(TypeQualifier(TariffConstructorPath::class)),
                commonActionProcessor = get(),
            )
        }
        // As a single, the router is made once per loaded module, using the host returned at that
        // first resolution.
        single<TariffConstructorRouter> { TariffConstructorRouterImpl(host(), get()) }
        // This is the same qualifier the view model's coordinator lookup and the fragment's router
        // plugin use.
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(TariffConstructorPath::class))
    }
}
