/*
 * Builds the Koin module of the MaaS offer screen. It takes a lambda rather than a fragment, so
 * the router gets the owning fragment when it is first resolved.
 */
package ru.belnolor.maas.di

import androidx.fragment.app.Fragment
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.maas.data.MaasApi
import ru.belnolor.maas.data.MaasMapper
import ru.belnolor.maas.data.MaasRepoImpl
import ru.belnolor.maas.domain.MaasInteractor
import ru.belnolor.maas.domain.analytics.MaasEvents
import ru.belnolor.maas.navigation.MaasPath
import ru.belnolor.maas.navigation.MaasRouter
import ru.belnolor.maas.navigation.MaasRouterImpl
import ru.belnolor.maas.navigation.MaasStartParams
import ru.belnolor.maas.presentation.MaasViewModel

/** The MaaS offer screen: its API, view model and router over [fragment]. */
internal object MaasFeatureModule {

    fun createModule(fragment: () -> Fragment) = module {
        // One MaasApi per module, created from the Retrofit registered without a qualifier.
        single { get<Retrofit>().create(MaasApi::class.java) }
        // Each request builds a new interactor over a new repo and mapper, whose arguments are
        // resolved by type.
        factory { MaasInteractor(MaasRepoImpl(get(), MaasMapper(get()))) }
        // Callers must pass MaasStartParams through parametersOf. The coordinator is the one
        // registered under the MaasPath qualifier at the end of this module.
        factory { (params: MaasStartParams) ->
            MaasViewModel(
                startParams = params,
                interactor = get(),
                errorUiMapper = get(),
                analytics = get(),
                maasEvents = MaasEvents(),
                resourceManager = get(),
                coordinator = get(TypeQualifier(MaasPath::class)),
                permissionsChecker = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
        // The fragment lambda runs only when the router is first resolved, and the result is kept
        // as a single.
        single<MaasRouter> { MaasRouterImpl(fragment(), get(), get()) }
        // Registers a coordinator under the same qualifier that the view model and MaasFragment's
        // router plugin resolve.
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(MaasPath::class))
    }
}
