/*
 * Registers the map screen's effect classes, plus one shared JobsHolder, as singleton definitions
 * in a Koin module supplied by the caller. Each definition builds its effect from dependencies
 * resolved out of the same container with get(). Where a generic type such as Coordinator or
 * DeeplinkHolder is bound more than once, a type qualifier picks the binding. Nothing is
 * constructed here: Koin runs each lambda on the first request for that type and reuses the result
 * afterwards. Helpers created inline inside a lambda are therefore built once and live as long as
 * their effect.
 */
package ru.belnolor.cars.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.cars.data.interactor.CarsDebugInteractor
import ru.belnolor.cars.data.mapper.CarsHighlightUpdateAllowingValidator
import ru.belnolor.cars.data.mapper.CarsMapUpdateAllowingValidator
import ru.belnolor.cars.domain.analytics.deeplink.CarsDeeplinkEvents
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.navigation.OverlayPath
import ru.belnolor.cars.navigation.RentPath
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.effects.ChallengeShakeEffect
import ru.belnolor.cars.presentation.effects.ChangeDebugShakerAvailabilityEffect
import ru.belnolor.cars.presentation.effects.ChangeNavigationModeEffect
import ru.belnolor.cars.presentation.effects.CheckAppUpdatesEffect
import ru.belnolor.cars.presentation.effects.CheckClosestCarEffect
import ru.belnolor.cars.presentation.effects.CheckDebtEffect
import ru.belnolor.cars.presentation.effects.CheckInAppStoriesEffect
import ru.belnolor.cars.presentation.effects.CheckLocationEnabledEffect
import ru.belnolor.cars.presentation.effects.CheckLocationPermissionsEffect
import ru.belnolor.cars.presentation.effects.CheckRadarStatusEffect
import ru.belnolor.cars.presentation.effects.CheckRatingChangesEffect
import ru.belnolor.cars.presentation.effects.CheckScreenActionEffect
import ru.belnolor.cars.presentation.effects.CheckStoriesEffect
import ru.belnolor.cars.presentation.effects.CheckTutorialStoriesEffect
import ru.belnolor.cars.presentation.effects.CheckUpdateCarsEffect
import ru.belnolor.cars.presentation.effects.ClearLoadedCarsAreaEffect
import ru.belnolor.cars.presentation.effects.ClearMapEffect
import ru.belnolor.cars.presentation.effects.ClickFiltersEffect
import ru.belnolor.cars.presentation.effects.ClickFreeCarsEffect
import ru.belnolor.cars.presentation.effects.ClickLocationEffect
import ru.belnolor.cars.presentation.effects.ClickMapEffect
import ru.belnolor.cars.presentation.effects.ClickMapObjectEffect
import ru.belnolor.cars.presentation.effects.ClickSearchEffect
import ru.belnolor.cars.presentation.effects.HandleDeeplinkEffect
import ru.belnolor.cars.presentation.effects.HideRouteEffect
import ru.belnolor.cars.presentation.effects.InitStartAppBlockerStepsEffect
import ru.belnolor.cars.presentation.effects.LoadGasStationsEffect
import ru.belnolor.cars.presentation.effects.LoadPoiEffect
import ru.belnolor.cars.presentation.effects.LoadRegionsEffect
import ru.belnolor.cars.presentation.effects.LoadZonesEffect
import ru.belnolor.cars.presentation.effects.LongClickMapEffect
import ru.belnolor.cars.presentation.effects.LotteryDeeplinkEffect
import ru.belnolor.cars.presentation.effects.MoveToFocussedBoundLocationEffect
import ru.belnolor.cars.presentation.effects.MoveToInitialLocationEffect
import ru.belnolor.cars.presentation.effects.MoveToUserLocationEffect
import ru.belnolor.cars.presentation.effects.ObserveCarPreviewSelectionEffect
import ru.belnolor.cars.presentation.effects.ObserveCarSelectionEffect
import ru.belnolor.cars.presentation.effects.ObserveFeedbackEffect
import ru.belnolor.cars.presentation.effects.ObserveForcedDeeplinksEffect
import ru.belnolor.cars.presentation.effects.ObserveFreeCarsModeEffect
import ru.belnolor.cars.presentation.effects.ObserveInvoiceEffect
import ru.belnolor.cars.presentation.effects.ObserveLocationClickEffect
import ru.belnolor.cars.presentation.effects.ObserveMapActionsEffect
import ru.belnolor.cars.presentation.effects.ObserveMapControlsEffect
import ru.belnolor.cars.presentation.effects.ObservePoiInvalidationEffect
import ru.belnolor.cars.presentation.effects.ObserveRadarResultEffect
import ru.belnolor.cars.presentation.effects.ObserveRegionChangesEffect
import ru.belnolor.cars.presentation.effects.ObserveStartAppBlockerStepsEffect
import ru.belnolor.cars.presentation.effects.ObserveUserChangesEffect
import ru.belnolor.cars.presentation.effects.ObserveUserTypeChangesEffect
import ru.belnolor.cars.presentation.effects.OpenBurgerEffect
import ru.belnolor.cars.presentation.effects.OpenProfileBonusEffect
import ru.belnolor.cars.presentation.effects.OpenSupportEffect
import ru.belnolor.cars.presentation.effects.PermissionsResultEffect
import ru.belnolor.cars.presentation.effects.PreviewCarEffect
import ru.belnolor.cars.presentation.effects.SelectCarEffect
import ru.belnolor.cars.presentation.effects.SelectClosestCarEffect
import ru.belnolor.cars.presentation.effects.SelectGasStationEffect
import ru.belnolor.cars.presentation.effects.SelectRegionEffect
import ru.belnolor.cars.presentation.effects.SetMapReadyEffect
import ru.belnolor.cars.presentation.effects.ShowClosestCarInfoEffect
import ru.belnolor.cars.presentation.effects.ShowRouteEffect
import ru.belnolor.cars.presentation.effects.StartInitFlowEffect
import ru.belnolor.cars.presentation.effects.StartMapMediatorEffect
import ru.belnolor.cars.presentation.effects.StartObserveCarCoversEffect
import ru.belnolor.cars.presentation.effects.StartObserveCarModelsEffect
import ru.belnolor.cars.presentation.effects.StartObserveCarRouteEffect
import ru.belnolor.cars.presentation.effects.StartObserveCarsEffect
import ru.belnolor.cars.presentation.effects.StartObserveCarsHighlightsUpdateAllowingEffect
import ru.belnolor.cars.presentation.effects.StartObserveCarsMapDeeplinkEffect
import ru.belnolor.cars.presentation.effects.StartObserveCarsMapUpdateAllowingEffect
import ru.belnolor.cars.presentation.effects.StartObserveGasStationRouteEffect
import ru.belnolor.cars.presentation.effects.StartObserveLocationEffect
import ru.belnolor.cars.presentation.effects.StartObserveMapBlockersEffect
import ru.belnolor.cars.presentation.effects.StartObserveRentEffect
import ru.belnolor.cars.presentation.effects.StartObserveTriggerRouteEffect
import ru.belnolor.cars.presentation.effects.StartObserveTriggerUpdateCarsHighlightEffect
import ru.belnolor.cars.presentation.effects.StartObserveUnreadMessagesEffect
import ru.belnolor.cars.presentation.effects.StartUpdateCarsEffect
import ru.belnolor.cars.presentation.effects.StartUpdateCarsHighlightEffect
import ru.belnolor.cars.presentation.effects.StartUpdateCarsMarkersDataEffect
import ru.belnolor.cars.presentation.effects.StopMapMediatorEffect
import ru.belnolor.cars.presentation.effects.StopObserveCarCoversEffect
import ru.belnolor.cars.presentation.effects.StopObserveCarModelsEffect
import ru.belnolor.cars.presentation.effects.StopObserveCarPreviewSelectionEffect
import ru.belnolor.cars.presentation.effects.StopObserveCarRouteEffect
import ru.belnolor.cars.presentation.effects.StopObserveCarsEffect
import ru.belnolor.cars.presentation.effects.StopObserveCarsHighlightsUpdateAllowingEffect
import ru.belnolor.cars.presentation.effects.StopObserveCarsMapDeeplinkEffect
import ru.belnolor.cars.presentation.effects.StopObserveCarsMapUpdateAllowingEffect
import ru.belnolor.cars.presentation.effects.StopObserveGasStationRouteEffect
import ru.belnolor.cars.presentation.effects.StopObserveLocationEffect
import ru.belnolor.cars.presentation.effects.StopObserveMapBlockersEffect
import ru.belnolor.cars.presentation.effects.StopObserveRentEffect
import ru.belnolor.cars.presentation.effects.StopObserveTriggerRouteEffect
import ru.belnolor.cars.presentation.effects.StopObserveTriggerUpdateCarsHighlightEffect
import ru.belnolor.cars.presentation.effects.StopObserveUnreadMessagesEffect
import ru.belnolor.cars.presentation.effects.StopUpdateCarsEffect
import ru.belnolor.cars.presentation.effects.StopUpdateCarsHighlightEffect
import ru.belnolor.cars.presentation.effects.StopUpdateCarsMarkersDataEffect
import ru.belnolor.cars.presentation.effects.StoryDeeplinkEffect
import ru.belnolor.cars.presentation.effects.UpdateCameraIdleEffect
import ru.belnolor.cars.presentation.effects.UpdateCameraMoveEffect
import ru.belnolor.cars.presentation.effects.UpdateInAppStoriesEffect
import ru.belnolor.cars.presentation.mapper.PaymentToastNotificationUiDataMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.interactor.DeeplinkHolder
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.util.domain.InMemoryCache

/**
 * Suppresses the size rules of the static analysis tool, because every definition sits in one
 * function body of one object.
 */
@Suppress("LongMethod", "LargeClass")
internal object MapEffectsDependencies {

    /**
     * Returns the definition produced by the final single call, because with(module) yields the
     * value of its block's last expression. That is why the declared type is
     * KoinDefinition<StopObserveUnreadMessagesEffect>. Adding a definition after that call changes
     * the block's value and breaks this signature. For distinct types the registration order makes
     * no difference, since each get() is evaluated only when its lambda runs, not when the
     * definition is declared.
     */
    fun inject(module: Module): KoinDefinition<StopObserveUnreadMessagesEffect> = with(module) {
        // Only one JobsHolder exists per container. Every effect below that receives jobsHolder =
        // get() is handed this same instance, so they all share whatever it stores. Start and stop
        // effects therefore see the same holder as long as they resolve it from this container.
        single { JobsHolder() }

        // Each bare get() infers the type to fetch from the constructor parameter in its position
        // and resolves the unqualified definition of that type. If no definition matches, the
        // failure appears only when this effect is first requested, not while the module is being
        // registered.
        single { LoadZonesEffect(get()) }

        single { LoadRegionsEffect(get(), get(), get(), get()) }

        // Coordinator is generic, and its type argument is erased at runtime, so Koin cannot tell
        // Coordinator<CarsPath> from Coordinator<RentPath> or Coordinator<OverlayPath> by class
        // alone. TypeQualifier(CarsPath::class) selects the CarsPath-bound definition. The
        // explicit type argument on get does not check the qualifier, so the two must be kept in
        // agreement by hand.
        single { SelectRegionEffect(get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class)), get(), get(), get()) }

        single { StartObserveLocationEffect(get(), get()) }

        single { OpenBurgerEffect() }

        single { OpenSupportEffect(get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class))) }

        single { OpenProfileBonusEffect(get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class)), get()) }

        // Five positional dependencies, each resolved by the type of its parameter slot.
        // Reordering the constructor parameters of different types changes which definition each
        // slot requests.
        single {
            ClickFreeCarsEffect(get(), get(), get(), get(), get())
        }

        single { ClickSearchEffect(get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class))) }

        single { ClickLocationEffect(get(), get(), get(), get()) }

        single { UpdateCameraIdleEffect(get(), get()) }

        // singleOf with a constructor reference makes Koin fill every constructor parameter with
        // an unqualified lookup. This form suits only constructors that need no qualified binding.
        // The effects here that take a coordinator or deeplink holder use an explicit lambda
        // instead.
        singleOf(::CheckUpdateCarsEffect)

        single { UpdateCameraMoveEffect(get(), get()) }

        // Named arguments only make the binding readable. Each get() still resolves by the
        // declared type of the parameter it is bound to. The coordinator is the only argument
        // needing a qualifier.
        single {
            ClickMapObjectEffect(
                resourceManager = get(),
                coordinator = get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class)),
                rentObserver = get(),
                freeCarsModeObserver = get(),
                carFocusPublisher = get(),
                carCardActionPublisher = get(),
                analytics = get(),
                carsEvents = get(),
                userB2bStatusInteractor = get(),
                carFocusObserver = get()
            )
        }

        single { SelectCarEffect(get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class)), get(), get(), get()) }

        single { ObserveMapActionsEffect(get(), get(), get()) }

        single { ClickMapEffect(get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class))) }

        single { ClickFiltersEffect(get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class))) }

        // Needs two coordinators, one bound to RentPath and one to CarsPath, each chosen by its
        // own qualifier. It also receives the shared JobsHolder and many publisher and observer
        // dependencies, which are resolved by type. Because of erasure, a mismatched qualifier
        // here would still compile, and it would silently deliver the other screen's coordinator.
        single {
            StartObserveRentEffect(
                rentObserver = get(),
                rentPublisher = get(),
                rentCoordinator = get<Coordinator<RentPath>>(TypeQualifier(RentPath::class)),
                carsCoordinator = get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class)),
                paidZoneStatusPublisher = get(),
                carsEvents = get(),
                analytics = get(),
                freeCarsModeObserver = get(),
                freeCarsModePublisher = get(),
                carSelectionMapCameraPublisher = get(),
                activeFiltersChanger = get(),
                carFocusPublisher = get(),
                rentMapUpdatesPublisher = get(),
                carsMapBlockersObserver = get(),
                startAppBlockerStepObserver = get(),
                jobsHolder = get(),
                walletBalanceRefresher = get(),
                userB2bStatusInteractor = get(),
            )
        }

        single { StopObserveRentEffect(get()) }

        // The second argument is the OverlayPath coordinator, which is distinct from the CarsPath
        // coordinator used by most effects here.
        single { ObserveInvoiceEffect(get(), get<Coordinator<OverlayPath>>(TypeQualifier(OverlayPath::class))) }

        single { StopObserveLocationEffect(get()) }

        single { StartObserveCarsEffect(get(), get()) }

        single { StopObserveCarsEffect(get()) }

        // Shares the single JobsHolder with the other observing effects and receives the map
        // mediator and marker builders by type.
        single {
            StartUpdateCarsMarkersDataEffect(
                mapMediator = get(),
                carsMapDataWorker = get(),
                freeCarsModeObserver = get(),
                freeCarsModePublisher = get(),
                carCardActionPublisher = get(),
                carsMarkersDataBuilder = get(),
                carsCoversLoader = get(),
                jobsHolder = get(),
            )
        }

        // The paired stop effect takes one dependency, resolved by its parameter type.
        single { StopUpdateCarsMarkersDataEffect(get()) }

        // ShowRouteEffect and the route-observing effects that follow all receive the same
        // JobsHolder instance.
        single {
            ShowRouteEffect(
                routeInteractor = get(),
                carRouteTypePublisher = get(),
                freeCarsModeObserver = get(),
                carFocusObserver = get(),
                jobsHolder = get(),
            )
        }

        // Two positional dependencies resolved by type.
        single { HideRouteEffect(get(), get()) }

        single {
            StartObserveCarRouteEffect(
                userLocationInteractor = get(),
                mapMediator = get(),
                carInfoShowObserver = get(),
                carRouteTypeObserver = get(),
                carRouteTypePublisher = get(),
                jobsHolder = get(),
            )
        }

        // Like the other stop effects, it is built from plain type lookups with no qualifier.
        single { StopObserveCarRouteEffect(get(), get()) }

        single {
            StartObserveTriggerRouteEffect(
                rentObserver = get(),
                carRouteTypeObserver = get(),
                carFocusObserver = get(),
                jobsHolder = get(),
            )
        }

        single { StopObserveTriggerRouteEffect(get()) }

        // LoadGasStationsEffect, SelectGasStationEffect and the gas-station route effects below
        // each resolve their collaborators independently. Any state they share comes only through
        // the singletons they request.
        single { LoadGasStationsEffect(get(), get()) }

        single { SelectGasStationEffect(get(), get()) }

        single {
            StartObserveGasStationRouteEffect(
                rentObserver = get(),
                gasStationsInteractor = get(),
                carRouteTypePublisher = get(),
                jobsHolder = get(),
            )
        }

        single { StopObserveGasStationRouteEffect(get(), get()) }

        // The feature flag is read once, when this singleton is first created, and is passed in as
        // a plain Boolean. A later change to the toggle does not reach this instance for the rest
        // of the container's lifetime.
        single {
            CheckRatingChangesEffect(
                isNewProfileRatingEnabled = get<FeatureToggleReader>().isEnabled(Feature.NewRating),
                oldRatingChangeInteractor = get(),
                profileRatingChangesInteractor = get(),
                overlayCoordinator = get<Coordinator<OverlayPath>>(TypeQualifier(OverlayPath::class)),
                startAppBlockerStepPublisher = get(),
                carsMapBlockersPublisher = get(),
                profileRatingChangesDialogStateObserver = get(),
            )
        }

        single { ChangeDebugShakerAvailabilityEffect(get()) }

        single { ChallengeShakeEffect(get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class))) }

        // CarsDeeplinkEvents is constructed inline rather than resolved, so this effect owns a
        // private instance that no other definition can get(). The two deeplink holders share one
        // generic type, so the DeliDeeplink.Action and DeliDeeplink.NearestCar qualifiers keep
        // them apart. CheckScreenActionEffect and CheckClosestCarEffect below resolve through
        // these same qualifiers.
        single {
            HandleDeeplinkEffect(
                pushInfoInteractor = get(),
                rentObserver = get(),
                rentPublisher = get(),
                coordinator = get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class)),
                deeplinkRouter = get(),
                analytics = get(),
                carsDeeplinkEvents = CarsDeeplinkEvents(),
                mapMediator = get(),
                activeFiltersObserver = get(),
                carsMapBlockersObserver = get(),
                startAppBlockerStepObserver = get(),
                startAppBlockerStepPublisher = get(),
                userInteractionObserver = get(),
                screensActionDeeplinkHolder = get<DeeplinkHolder<DeliDeeplink.Action>>(
                    TypeQualifier(DeliDeeplink.Action::class)
                ),
                nearestCarDeeplinkHolder = get<DeeplinkHolder<DeliDeeplink.NearestCar>>(
                    TypeQualifier(DeliDeeplink.NearestCar::class)
                ),
            )
        }

        single {
            LoadPoiEffect(
                interactor = get(),
                dataBuilder = get(),
                worker = get(),
            )
        }

        // CarsDebugInteractor is assembled inline from three resolved dependencies and is not
        // registered itself. Only this effect holds it, and it is created once together with the
        // effect.
        single {
            LongClickMapEffect(
                appInfoProvider = get(),
                rentObserver = get(),
                carsDebugInteractor = CarsDebugInteractor(
                    carsApi = get(),
                    coordinatesDtoMapper = get(),
                    rentPublisher = get()
                ),
            )
        }

        // The CarsPath coordinator is the third positional argument, after two dependencies
        // resolved by type.
        single { ObserveFeedbackEffect(get(), get(), get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class))) }

        single {
            ObserveRadarResultEffect(
                radarResultObserver = get(),
                rentPublisher = get(),
            )
        }

        single { ObserveFreeCarsModeEffect(get()) }

        single { ObservePoiInvalidationEffect(get()) }

        single { CheckRadarStatusEffect(get()) }

        single { PreviewCarEffect(get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class))) }

        single { ObserveLocationClickEffect(get()) }

        // Three positional dependencies, each inferred from its constructor slot.
        single {
            ObserveCarSelectionEffect(get(), get(), get())
        }

        single { StartMapMediatorEffect(get()) }

        single { StopMapMediatorEffect(get()) }

        single { StartUpdateCarsEffect(get(), get()) }

        single { StopUpdateCarsEffect(get()) }

        single { MoveToUserLocationEffect(get()) }

        single { MoveToFocussedBoundLocationEffect(get(), get()) }

        // The arguments are positional, and the inline CarsMapUpdateAllowingValidator occupies the
        // seventh of eleven slots. The surrounding get() calls take their types from their own
        // slots. A constructor change that shifts parameters would misplace the validator, and
        // that fails to compile only if the types differ.
        single {
            StartObserveCarsMapUpdateAllowingEffect(
                get(), get(), get(), get(), get(), get(),
                CarsMapUpdateAllowingValidator(),
                get(), get(), get(), get()
            )
        }

        single { StopObserveCarsMapUpdateAllowingEffect(get()) }

        single { MoveToInitialLocationEffect(get()) }

        single {
            ChangeNavigationModeEffect(get(), get(), get())
        }

        single { SetMapReadyEffect(get()) }

        // The cache is created inline with no argument and belongs only to this effect. Because
        // the effect is a singleton, the cache keeps its contents for as long as the container
        // lives.
        single { StartInitFlowEffect(InMemoryCache()) }

        single {
            ObserveUserTypeChangesEffect(get(), get())
        }

        single {
            ObserveUserChangesEffect(get())
        }

        single {
            ObserveRegionChangesEffect(get(), get())
        }

        // Named arguments again. The shared JobsHolder is passed in with the map mediator and
        // cover observer.
        single {
            StartObserveCarCoversEffect(
                carsMarkersDataBuilder = get(),
                mapMediator = get(),
                carsMapDataWorker = get(),
                carsCoversObserver = get(),
                jobsHolder = get()
            )
        }

        single { StopObserveCarCoversEffect(get()) }

        single {
            ClearMapEffect(get(), get(), get(), get())
        }

        single { ClearLoadedCarsAreaEffect(get()) }

        single { ShowClosestCarInfoEffect(get(), get()) }

        single { StartUpdateCarsHighlightEffect(get(), get(), get(), get()) }

        single { StopUpdateCarsHighlightEffect(get()) }

        // The arguments are positional, with the inline CarsHighlightUpdateAllowingValidator in
        // the fourth of ten slots. It is constructed here rather than resolved, so each instance
        // of this effect owns its own validator.
        single {
            StartObserveCarsHighlightsUpdateAllowingEffect(
                get(), get(), get(), CarsHighlightUpdateAllowingValidator(),
                get(), get(), get(), get(), get(), get()
            )
        }

        single { StopObserveCarsHighlightsUpdateAllowingEffect(get()) }

        single { StartObserveTriggerUpdateCarsHighlightEffect(get(), get(), get()) }

        single { StopObserveTriggerUpdateCarsHighlightEffect(get()) }

        single { ObserveMapControlsEffect(get()) }

        single { StartObserveCarsMapDeeplinkEffect(get(), get()) }

        single { StopObserveCarsMapDeeplinkEffect(get()) }

        single {
            ObserveForcedDeeplinksEffect(get(), get())
        }

        // Receives the shared JobsHolder along with filter observers, filter changers and a
        // migration repository, all resolved by type.
        single {
            StartObserveCarModelsEffect(
                carsModelsObserver = get(),
                carsClassesObserver = get(),
                activeFiltersChanger = get(),
                activeFiltersObserver = get(),
                isUserB2bStatusInteractor = get(),
                selectedCarsModelsMigrationRepo = get(),
                jobsHolder = get()
            )
        }

        single { StopObserveCarModelsEffect(get()) }

        // Takes eleven named dependencies. These include the shared JobsHolder and the same rent,
        // focus and free-cars-mode observers requested by the other map effects.
        single {
            ObserveCarPreviewSelectionEffect(
                carPreviewCameraObserver = get(),
                carPreviewCameraPublisher = get(),
                carsMapCameraObserver = get(),
                carFocusObserver = get(),
                mapMediator = get(),
                rentObserver = get(),
                carRouteTypeObserver = get(),
                freeCarsModeObserver = get(),
                carsMapViewStateObserver = get(),
                resourceManager = get(),
                jobsHolder = get()
            )
        }

        single { StopObserveCarPreviewSelectionEffect(get()) }

        // ObserveStartAppBlockerStepsEffect and the map-blocker effects below are built from plain
        // type lookups. They coordinate only through the singletons those lookups return.
        single { ObserveStartAppBlockerStepsEffect(get(), get(), get(), get(), get()) }

        single { StartObserveMapBlockersEffect(get(), get(), get(), get()) }

        single { StopObserveMapBlockersEffect(get()) }

        single { InitStartAppBlockerStepsEffect(get(), get()) }

        // The cache is constructed with false and is private to this effect. It persists across
        // calls because the effect itself is created only once.
        single {
            CheckLocationPermissionsEffect(
                permissionsChecker = get(),
                handleDeniedPermissionCache = InMemoryCache(false),
                startAppBlockerStepPublisher = get()
            )
        }

        single { PermissionsResultEffect(get()) }

        single { CheckLocationEnabledEffect(get(), get()) }

        // The OverlayPath coordinator goes in the second positional slot and the CarsPath
        // coordinator in the third. Swapping them would still compile because of erasure, so the
        // qualifiers must stay matched to these positions.
        single {
            CheckStoriesEffect(
                get(),
                get<Coordinator<OverlayPath>>(TypeQualifier(OverlayPath::class)),
                get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class)),
                get(), get(), get(), get(), get()
            )
        }

        // Its coordinator argument is the OverlayPath one, qualified explicitly.
        single { CheckTutorialStoriesEffect(get(), get<Coordinator<OverlayPath>>(TypeQualifier(OverlayPath::class)), get()) }

        single { CheckInAppStoriesEffect(get(), get()) }

        single {
            UpdateInAppStoriesEffect(get(), get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class)), get(), get(), get())
        }

        // PaymentToastNotificationUiDataMapper is built inline around a resolved resource manager,
        // so this effect owns its own mapper. Blocker and toast publishers are resolved by type.
        single {
            CheckDebtEffect(
                debtsInteractor = get(),
                overlayCoordinator = get<Coordinator<OverlayPath>>(TypeQualifier(OverlayPath::class)),
                debtsUnpaidPayResultObserver = get(),
                debtsDialogStateObserver = get(),
                paymentToastNotificationUiDataMapper = PaymentToastNotificationUiDataMapper(
                    resourceManager = get()
                ),
                carsMapBlockersPublisher = get(),
                startAppBlockerStepPublisher = get(),
                debtsToastActionStatePublisher = get()
            )
        }

        // The CarsPath coordinator sits in the second of four positional slots.
        single { CheckAppUpdatesEffect(get(), get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class)), get(), get()) }

        // Resolves the Action-qualified DeeplinkHolder, the same qualified binding that
        // HandleDeeplinkEffect requests above.
        single {
            CheckScreenActionEffect(
                actionProcessor = get(),
                screensInteractor = get(),
                deeplinkHolder = get<DeeplinkHolder<DeliDeeplink.Action>>(
                    TypeQualifier(DeliDeeplink.Action::class)
                ),
                carsMapBlockersPublisher = get(),
                startAppBlockerStepPublisher = get(),
            )
        }

        single { LotteryDeeplinkEffect(get(), get()) }

        single { StoryDeeplinkEffect(get(), get<Coordinator<CarsPath>>(TypeQualifier(CarsPath::class))) }

        // Resolves the NearestCar-qualified DeeplinkHolder, the same qualified binding that
        // HandleDeeplinkEffect uses.
        single {
            CheckClosestCarEffect(
                get<DeeplinkHolder<DeliDeeplink.NearestCar>>(TypeQualifier(DeliDeeplink.NearestCar::class))
            )
        }

        // Eight positional dependencies, each inferred from its constructor slot.
        single {
            SelectClosestCarEffect(get(), get(), get(), get(), get(), get(), get(), get())
        }

        single { StartObserveUnreadMessagesEffect(get(), get()) }

        // Must remain the last definition in the block, because its KoinDefinition is the value
        // this function returns.
        single { StopObserveUnreadMessagesEffect(get()) }
    }
}
