/*
 * Maps each map intent to the effect that handles it and resolves that effect from Koin on each
 * call. The view model calls provide for every dispatched intent and drops the intent when it gets
 * null. The branches test only the intent's type, never its fields, so LoadRegions with any
 * argument reaches the same effect. The first matching branch wins, so a branch for a type must
 * come before any branch for its supertype. Some names differ between intent and effect:
 * StartObserveRoute goes to StartObserveCarRouteEffect, and ObserveStopAppBlockerSteps goes to
 * StopObserveMapBlockersEffect. Every intent that CarsViewModel dispatches in its lifecycle
 * callbacks, START_INTENTS and STOP_INTENTS has a branch here.
 */
package ru.belnolor.cars.presentation.effects.base

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ru.belnolor.cars.presentation.data.MapIntent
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

/**
 * Finds the effect that handles an intent. The effects are the singles of the map screen's Koin
 * module, so each is built on its first intent.
 */
@Suppress("DEPRECATION", "LongMethod", "CyclomaticComplexMethod")
class MapEffectProvider : KoinComponent {

    /**
     * Returns each effect typed for all intents. The cast is unchecked, and it holds only because
     * each branch returns the effect whose type parameter is the intent type that branch tests,
     * while dispatch passes that same intent to apply. A branch that paired an intent with another
     * intent's effect would still compile, then throw a ClassCastException when apply runs. get
     * resolves through this KoinComponent's Koin instance, so an effect missing from the module
     * fails here, at lookup.
     */
    @Suppress("UNCHECKED_CAST")
    fun provide(intent: MapIntent): MapEffect<MapIntent>? = when (intent) {
        is MapIntent.View.ChallengeShake -> get<ChallengeShakeEffect>()
        is MapIntent.SetDebugShakerAvailable -> get<ChangeDebugShakerAvailabilityEffect>()
        is MapIntent.ChangeNavigationMode -> get<ChangeNavigationModeEffect>()
        is MapIntent.StartAppBlockerStep.CheckAppUpdates -> get<CheckAppUpdatesEffect>()
        is MapIntent.StartAppBlockerStep.CheckClosestCar -> get<CheckClosestCarEffect>()
        is MapIntent.StartAppBlockerStep.CheckDebt -> get<CheckDebtEffect>()
        is MapIntent.StartAppBlockerStep.CheckInAppStories -> get<CheckInAppStoriesEffect>()
        is MapIntent.StartAppBlockerStep.CheckLocationEnabled -> get<CheckLocationEnabledEffect>()
        is MapIntent.StartAppBlockerStep.CheckLocationPermissions -> get<CheckLocationPermissionsEffect>()
        is MapIntent.CheckRadarStatus -> get<CheckRadarStatusEffect>()
        is MapIntent.StartAppBlockerStep.CheckRatingChanges -> get<CheckRatingChangesEffect>()
        is MapIntent.StartAppBlockerStep.CheckScreenAction -> get<CheckScreenActionEffect>()
        is MapIntent.CarsMapBlocker.CheckStories -> get<CheckStoriesEffect>()
        is MapIntent.StartAppBlockerStep.CheckTutorialStories -> get<CheckTutorialStoriesEffect>()
        is MapIntent.CheckUpdateCars -> get<CheckUpdateCarsEffect>()
        is MapIntent.ClearLoadedCarsArea -> get<ClearLoadedCarsAreaEffect>()
        is MapIntent.ClearMap -> get<ClearMapEffect>()
        is MapIntent.View.HandleFiltersClick -> get<ClickFiltersEffect>()
        is MapIntent.View.HandleFreeCarsClick -> get<ClickFreeCarsEffect>()
        is MapIntent.View.HandleLocationClick -> get<ClickLocationEffect>()
        is MapIntent.View.HandleMapClick -> get<ClickMapEffect>()
        is MapIntent.View.HandleMapObjectClick -> get<ClickMapObjectEffect>()
        is MapIntent.View.HandleSearchClick -> get<ClickSearchEffect>()
        is MapIntent.HandleDeeplink -> get<HandleDeeplinkEffect>()
        is MapIntent.HideRoute -> get<HideRouteEffect>()
        is MapIntent.InitStartAppBlockerSteps -> get<InitStartAppBlockerStepsEffect>()
        is MapIntent.LoadGasStations -> get<LoadGasStationsEffect>()
        is MapIntent.LoadPoi -> get<LoadPoiEffect>()
        is MapIntent.LoadRegions -> get<LoadRegionsEffect>()
        is MapIntent.LoadZones -> get<LoadZonesEffect>()
        is MapIntent.View.HandleMapLongClick -> get<LongClickMapEffect>()
        is MapIntent.ObserveForceDeeplinks.LotteryAction -> get<LotteryDeeplinkEffect>()
        is MapIntent.MoveToFocussedBoundLocation -> get<MoveToFocussedBoundLocationEffect>()
        is MapIntent.MoveToInitialLocation -> get<MoveToInitialLocationEffect>()
        is MapIntent.MoveToUserLocation -> get<MoveToUserLocationEffect>()
        is MapIntent.StartObserveCarPreviewSelection -> get<ObserveCarPreviewSelectionEffect>()
        is MapIntent.ObserveCarSelection -> get<ObserveCarSelectionEffect>()
        is MapIntent.ObserveFeedback -> get<ObserveFeedbackEffect>()
        is MapIntent.ObserveForceDeeplinks -> get<ObserveForcedDeeplinksEffect>()
        is MapIntent.ObserveFreeCarsMode -> get<ObserveFreeCarsModeEffect>()
        is MapIntent.ObserveInvoice -> get<ObserveInvoiceEffect>()
        is MapIntent.ObserveLocationClick -> get<ObserveLocationClickEffect>()
        is MapIntent.ObserveMapActions -> get<ObserveMapActionsEffect>()
        is MapIntent.ObserveMapControls -> get<ObserveMapControlsEffect>()
        is MapIntent.ObservePoiInvalidation -> get<ObservePoiInvalidationEffect>()
        is MapIntent.ObserveRadarResult -> get<ObserveRadarResultEffect>()
        is MapIntent.ObserveRegionChanges -> get<ObserveRegionChangesEffect>()
        is MapIntent.StartAppBlockerStep.ObserveStartAppBlockerSteps -> get<ObserveStartAppBlockerStepsEffect>()
        is MapIntent.ObserveUserChanges -> get<ObserveUserChangesEffect>()
        is MapIntent.ObserveUserTypeChanges -> get<ObserveUserTypeChangesEffect>()
        is MapIntent.View.HandleBurgerClick -> get<OpenBurgerEffect>()
        is MapIntent.View.HandleProfileBonusClick -> get<OpenProfileBonusEffect>()
        is MapIntent.View.HandleSupportClick -> get<OpenSupportEffect>()
        is MapIntent.HandlePermissionResult -> get<PermissionsResultEffect>()
        is MapIntent.PreviewCar -> get<PreviewCarEffect>()
        is MapIntent.SelectCar -> get<SelectCarEffect>()
        is MapIntent.SelectClosestCar -> get<SelectClosestCarEffect>()
        is MapIntent.SelectGasStation -> get<SelectGasStationEffect>()
        is MapIntent.SelectRegion -> get<SelectRegionEffect>()
        is MapIntent.SetMapReady -> get<SetMapReadyEffect>()
        is MapIntent.ShowClosestCarInfo -> get<ShowClosestCarInfoEffect>()
        is MapIntent.ShowRoute -> get<ShowRouteEffect>()
        is MapIntent.StartInitFlow -> get<StartInitFlowEffect>()
        is MapIntent.StartMapMediator -> get<StartMapMediatorEffect>()
        is MapIntent.StartObserveCarCovers -> get<StartObserveCarCoversEffect>()
        is MapIntent.StartObserveCarModels -> get<StartObserveCarModelsEffect>()
        is MapIntent.StartObserveRoute -> get<StartObserveCarRouteEffect>()
        is MapIntent.StartObserveCars -> get<StartObserveCarsEffect>()
        is MapIntent.StartObserveCarsHighlightUpdateAllowing -> get<StartObserveCarsHighlightsUpdateAllowingEffect>()
        is MapIntent.StartObserveCarsMapDeeplink -> get<StartObserveCarsMapDeeplinkEffect>()
        is MapIntent.StartObserveCarsMapUpdateAllowing -> get<StartObserveCarsMapUpdateAllowingEffect>()
        is MapIntent.StartObserveGasStationRoute -> get<StartObserveGasStationRouteEffect>()
        is MapIntent.StartObserveLocation -> get<StartObserveLocationEffect>()
        is MapIntent.CarsMapBlocker.StartObserveMapBlockers -> get<StartObserveMapBlockersEffect>()
        is MapIntent.StartObserveRent -> get<StartObserveRentEffect>()
        is MapIntent.StartObserveTriggerRoute -> get<StartObserveTriggerRouteEffect>()
        is MapIntent.StartObserveTriggerUpdateCarsHighlight -> get<StartObserveTriggerUpdateCarsHighlightEffect>()
        is MapIntent.StartObserveUnreadMessages -> get<StartObserveUnreadMessagesEffect>()
        is MapIntent.StartUpdateCars -> get<StartUpdateCarsEffect>()
        is MapIntent.StartUpdateCarsHighlight -> get<StartUpdateCarsHighlightEffect>()
        is MapIntent.StartUpdateCarsMarkersData -> get<StartUpdateCarsMarkersDataEffect>()
        is MapIntent.StopMapMediator -> get<StopMapMediatorEffect>()
        is MapIntent.StopObserveCarCovers -> get<StopObserveCarCoversEffect>()
        is MapIntent.StopObserveCarModels -> get<StopObserveCarModelsEffect>()
        is MapIntent.StopObserveCarPreviewSelection -> get<StopObserveCarPreviewSelectionEffect>()
        is MapIntent.StopObserveRoute -> get<StopObserveCarRouteEffect>()
        is MapIntent.StopObserveCars -> get<StopObserveCarsEffect>()
        is MapIntent.StopObserveCarsHighlightUpdateAllowing -> get<StopObserveCarsHighlightsUpdateAllowingEffect>()
        is MapIntent.StopObserveCarsMapDeeplink -> get<StopObserveCarsMapDeeplinkEffect>()
        is MapIntent.StopObserveCarsMapUpdateAllowing -> get<StopObserveCarsMapUpdateAllowingEffect>()
        is MapIntent.StopObserveGasStationRoute -> get<StopObserveGasStationRouteEffect>()
        is MapIntent.StopObserveLocation -> get<StopObserveLocationEffect>()
        is MapIntent.StartAppBlockerStep.ObserveStopAppBlockerSteps -> get<StopObserveMapBlockersEffect>()
        is MapIntent.StopObserveRent -> get<StopObserveRentEffect>()
        is MapIntent.StopObserveTriggerRoute -> get<StopObserveTriggerRouteEffect>()
        is MapIntent.StopObserveTriggerUpdateCarsHighlight -> get<StopObserveTriggerUpdateCarsHighlightEffect>()
        is MapIntent.StopObserveUnreadMessages -> get<StopObserveUnreadMessagesEffect>()
        is MapIntent.StopUpdateCars -> get<StopUpdateCarsEffect>()
        is MapIntent.StopUpdateCarsHighlight -> get<StopUpdateCarsHighlightEffect>()
        is MapIntent.StopUpdateCarsMarkersData -> get<StopUpdateCarsMarkersDataEffect>()
        is MapIntent.ObserveForceDeeplinks.StoryAction -> get<StoryDeeplinkEffect>()
        is MapIntent.UpdateIdleCamera -> get<UpdateCameraIdleEffect>()
        is MapIntent.UpdateMoveCamera -> get<UpdateCameraMoveEffect>()
        is MapIntent.UpdateInAppStories -> get<UpdateInAppStoriesEffect>()
        else -> null
    } as MapEffect<MapIntent>?
}
