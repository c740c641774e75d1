/*
 * Declares, for Koin, the car preview's interactor and view model as factories, so each get builds
 * a new one, and its router as a single built once. The view model fetches its coordinator under
 * the CarPreviewPath type qualifier, the same one this module registers at its end.
 */
package ru.belnolor.car.di.preview

import androidx.fragment.app.Fragment
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.car.data.interactor.preview.CarPreviewInteractor
import ru.belnolor.car.data.mapper.CarQueryMapper
import ru.belnolor.car.data.mapper.preview.CarPreviewResponseMapper
import ru.belnolor.car.navigation.preview.CarPreviewPath
import ru.belnolor.car.navigation.preview.CarPreviewRouter
import ru.belnolor.car.navigation.preview.CarPreviewRouterImpl
import ru.belnolor.car.navigation.preview.CarPreviewStartParams
import ru.belnolor.car.presentation.preview.CarPreviewViewModel
import ru.belnolor.car.presentation.preview.mapper.CarPreviewUiDataMapper
import ru.belnolor.core.di.CoordinatorDependencies

/** The car preview screen: its loading, view model and router over [fragment]. */
object CarPreviewFeatureModule {

    fun createModule(fragment: () -> Fragment) = module {
        factory {
            CarPreviewInteractor(
                api = get(),
                queryMapper = CarQueryMapper(),
                responseMapper = CarPreviewResponseMapper(get(), get(), get(), get(), get()),
            )
        }
        // Declared with factory rather than viewModel, so every resolution returns a new instance;
        // the caller passes CarPreviewStartParams as the first parameter.
        factory { (params: CarPreviewStartParams) ->
            CarPreviewViewModel(
                coroutineRunner = get(),
                startParams = params,
                coordinator = get(TypeQualifier(CarPreviewPath::class)),
                uiDataMapper = CarPreviewUiDataMapper(get(), get(), get(), get(), get()),
                interactor = get(),
                errorUiMapper = get(),
                resourceManager = get(),
                carsMapActionsPublisher = get(),
                carInfoShowPublisher = get(),
                carCardActionPublisher = get(),
                analyticsSender = get(),
                carFocusPublisher = get(),
                actionProcessor = get(),
            )
        }
        // fragment() runs only when the router is first resolved; the single then keeps that
        // fragment for as long as the module lives.
        single<CarPreviewRouter> { CarPreviewRouterImpl(fragment(), get()) }
        // This qualifier must match the one the view model passes to get for its coordinator, or
        // that lookup finds nothing.
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(CarPreviewPath::class))
    }
}
