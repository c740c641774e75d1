/*
 * Builds a Koin module for the point details screen: a coordinator registered under the
 * PoiDetailsPath type qualifier, a single router acting on the screen's fragment, and a view model
 * whose start params come from the parameters given at creation.
 */
package ru.belnolor.poi.di.info

import androidx.fragment.app.Fragment
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.poi.navigation.PoiDetailsPath
import ru.belnolor.poi.navigation.PoiDetailsRouter
import ru.belnolor.poi.presentation.PoiDetailsViewModel

/**
 * Screen module of the point details: the view model and its navigation to [PoiDetailsRouter].
 */
object PoiDetailsFeatureModule {

    private val qualifier = TypeQualifier(PoiDetailsPath::class)

    /**
     * fragment is a provider, so the router reads the fragment when it handles a path, not when
     * the module is built.
     */
    fun create(fragment: () -> Fragment) = module {
        CoordinatorDependencies.registerCoordinator(this, qualifier)
        single { PoiDetailsRouter(fragment) }
        // The coordinator is fetched with the same qualifier it was registered under and then cast
        // unchecked to Coordinator<PoiDetailsPath>.
        viewModel { params ->
            @Suppress("UNCHECKED_CAST")
            PoiDetailsViewModel(
                startParams = params.get(),
                coroutineRunner = get(),
                dispatchersProvider = get(),
                poiInteractor = get(),
                poiInvalidationTrigger = get(),
                errorMapper = get(),
                coordinator = get<Coordinator<*>>(qualifier) as Coordinator<PoiDetailsPath>,
                commonActionProcessor = get(),
            )
        }
    }
}
