/*
 * Registers the car info view model and the option UI mapper it depends on. Each view model
 * receives the start parameters supplied at lookup and a freshly assembled tree of UI data
 * mappers, some built inline and some taken from the container. It also takes many observers,
 * publishers and helpers from the container. Its coordinator is looked up by the CarInfoPath type
 * qualifier, which matches the navigation registration.
 */
package ru.belnolor.car.di.info.dependencies

import com.google.gson.Gson
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.b2b.domain.interactor.ChangeUserTypeObserver
import ru.belnolor.car.data.analytics.CarAnalyticsSender
import ru.belnolor.car.data.repo.CarInfoRepo
import ru.belnolor.car.domain.interactor.CarInfoShowPublisher
import ru.belnolor.car.domain.interactor.CarTariffsUpdateObserver
import ru.belnolor.car.navigation.info.CarInfoPath
import ru.belnolor.car.navigation.info.CarInfoStartParams
import ru.belnolor.car.presentation.common.mapper.CarRentParametersUiDataMapper
import ru.belnolor.car.presentation.info.CarInfoViewModel
import ru.belnolor.car.presentation.info.mapper.CarInfoInsuranceNavigationMapper
import ru.belnolor.car.presentation.info.mapper.CarInfoOptionUiDataMapper
import ru.belnolor.car.presentation.info.mapper.CarInfoOptionsFullUiDataMapper
import ru.belnolor.car.presentation.info.mapper.CarInfoOptionsPreviewUiDataMapper
import ru.belnolor.car.presentation.info.mapper.CarInfoOptionsUiDataMapper
import ru.belnolor.car.presentation.info.mapper.CarInfoTariffsExpandMapper
import ru.belnolor.car.presentation.info.mapper.CarInfoTariffsPreviewMapper
import ru.belnolor.car.presentation.info.mapper.CarInfoTipsUiDataMapper
import ru.belnolor.car.presentation.info.mapper.CarInfoUiDataMapper
import ru.belnolor.cars.domain.interactor.CarFocusPublisher
import ru.belnolor.cars.domain.interactor.CarHighlightInteractor
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.BadgeUiMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.presentation.mapper.ToastNotificationUiMapper
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.confirmation_booking.domain.interactor.BookingProgressObserver
import ru.belnolor.constructor.domain.interactor.ConstructorResultObserver
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStateObserver
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStatePublisher
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.favorites.domain.interactor.FavoriteAddressEventObserver
import ru.belnolor.insurance.domain.interactor.InsuranceSelectActionObserver
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

/**
 * Keeps these registration helpers internal to the module; the two private ones are reached only
 * through registerPresentationDefinitions.
 */
internal object PresentationDependencies {

    /**
     * Registers the option mapper first and then the view model, returning only the view model
     * definition, which the feature module discards. The order inside the module does not matter
     * for resolution, because the get calls run only when the view model is created. Both
     * definitions must still be loaded into the container before the first view model lookup.
     */
    fun Module.registerPresentationDefinitions(): KoinDefinition<CarInfoViewModel> {
        // The view model factory looks up CarInfoOptionUiDataMapper twice, once for the preview
        // options mapper and once for the full options mapper. Because it is registered as a
        // factory, those two receive separate instances.
        registerCarInfoOptionUiDataMapper()
        // The view model is a factory that destructures its first definition parameter as
        // CarInfoStartParams. Every lookup therefore yields a new view model and must supply the
        // start params, for example through parametersOf(params); resolving it without parameters
        // fails. Each new view model also gets a newly built UI data mapper tree and a new
        // insurance navigation mapper wrapping the container's Gson. ResourceManager is looked up
        // separately for each mapper in that tree that needs it.
        return registerCarInfoViewModel()
    }

    // The start params are passed as the first definition parameter.
    private fun Module.registerCarInfoViewModel() = factory { (params: CarInfoStartParams) ->
        CarInfoViewModel(
            startParams = params,
            uiDataMapper = CarInfoUiDataMapper(
                resourceManager = get<ResourceManager>(),
                tipsMapper = CarInfoTipsUiDataMapper(
                    get<ResourceManager>()
                ),
                paramsMapper = get<CarRentParametersUiDataMapper>(),
                optionsMapper = CarInfoOptionsUiDataMapper(
                    CarInfoOptionsPreviewUiDataMapper(
                        get<ResourceManager>(),
                        get<CarInfoOptionUiDataMapper>()
                    ),
                    CarInfoOptionsFullUiDataMapper(
                        get<CarInfoOptionUiDataMapper>()
                    )
                ),
                tariffsPreviewMapper = CarInfoTariffsPreviewMapper(
                    get<ResourceManager>(),
                    get<ActionButtonStyleProvider>(),
                    get<BadgeUiMapper>()
                ),
                tariffsExpandMapper = CarInfoTariffsExpandMapper(
                    get<ResourceManager>(),
                    get<SpannableBuilder>(),
                    get<CommonUiBlockMapper>(),
                    get<BadgeUiMapper>()
                ),
                commonUiBlockMapper = get<CommonUiBlockMapper>()
            ),
            carsMapActionsPublisher = get<CarsMapActionsPublisher>(),
            carInfoRepo = get<CarInfoRepo>(),
            errorMapper = get<ErrorUiMapper>(),
            coordinator = get<Coordinator<CarInfoPath>>(TypeQualifier(CarInfoPath::class)),
            tariffsUpdateObserver = get<CarTariffsUpdateObserver>(),
            addressSearchObserver = get<AddressSearchObserver>(),
            favoriteAddressEventObserver = get<FavoriteAddressEventObserver>(),
            insuranceWorker = get<InsuranceWorker>(),
            constructorResultObserver = get<ConstructorResultObserver>(),
            analyticsSender = get<CarAnalyticsSender>(),
            storiesInteractor = get<StoriesInteractor>(),
            bookingProgressObserver = get<BookingProgressObserver>(),
            carFocusPublisher = get<CarFocusPublisher>(),
            changeUserTypeObserver = get<ChangeUserTypeObserver>(),
            carInfoShowPublisher = get<CarInfoShowPublisher>(),
            carHighlightInteractor = get<CarHighlightInteractor>(),
            commonActionProcessor = get<CommonActionProcessor>(),
            dispatchersProvider = get<DispatchersProvider>(),
            coroutineRunner = get<CoroutineRunner>(),
            carsMapBlockersPublisher = get<CarsMapBlockersPublisher>(),
            startAppBlockerStepPublisher = get<StartAppBlockerStepPublisher>(),
            carInfoInsuranceNavigationMapper = CarInfoInsuranceNavigationMapper(get<Gson>()),
            insuranceSelectActionObserver = get<InsuranceSelectActionObserver>(),
            debtsToastActionStatePublisher = get<DebtsToastActionStatePublisher>(),
            debtsToastActionStateObserver = get<DebtsToastActionStateObserver>(),
            toastNotificationUiMapper = get<ToastNotificationUiMapper>()
        )
    }

    /**
     * Takes no dependencies, so creating one costs only an allocation; as a factory, no instance
     * of it is shared between the options mappers that receive it.
     */
    private fun Module.registerCarInfoOptionUiDataMapper() = factory {
        CarInfoOptionUiDataMapper()
    }
}
