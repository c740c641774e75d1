/*
 * Declares the sealed set of map intents. Inputs that need no data are singleton objects; those
 * that need data are data classes carrying region, car, route, camera, permission or deeplink
 * values. Many commands come in Start/Stop pairs, so each observation can be begun and ended
 * separately. Nested classes mostly act as name scopes: only View has members that extend it, so a
 * when over View alone can be exhaustive.
 */
package ru.belnolor.cars.presentation.data

import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarInfoId
import ru.belnolor.cars.domain.entity.CarRouteParams
import ru.belnolor.cars.domain.entity.RegionId
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import ru.belnolor.common.domain.entity.LocationActionState
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.gas_stations.domain.entity.GasStationId
import ru.belnolor.map_new.domain.entity.ClickableMapObject
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.util.android.data.permission.PermissionData

/**
 * Because the class is sealed, a when over MapIntent used as an expression must cover every
 * subtype, including the abstract StartAppBlockerStep and CarsMapBlocker.
 */
sealed class MapIntent {

    /**
     * A data object gets a readable toString and equality by type. The two intents nested here
     * extend MapIntent directly, not this object, so the nesting only scopes their names.
     */
    data object ObserveForceDeeplinks : MapIntent() {

        data object LotteryAction : MapIntent()

        data class StoryAction(val storyId: String) : MapIntent()
    }

    /**
     * Plain objects are single instances, so equality is identity and toString shows no fields.
     */
    object StartInitFlow : MapIntent()
    data class SetMapReady(val ready: Boolean) : MapIntent()

    /**
     * With the default, SelectRegion(id) asks for zoom to be enabled; pass false to select without
     * it.
     */
    data class SelectRegion(
        val id: RegionId,
        val isZoomToCurrentRegionEnabled: Boolean = true,
    ) : MapIntent()

    object MoveToInitialLocation : MapIntent()
    /**
     * The bearing is nullable, so callers can leave it out by passing null.
     */
    data class MoveToFocussedBoundLocation(val bearing: Double?) : MapIntent()

    data class ShowRoute(val params: CarRouteParams) : MapIntent()

    data class HideRoute(val routeId: RouteId) : MapIntent()

    object ShowClosestCarInfo : MapIntent()

    object LoadPoi : MapIntent()
    /**
     * LoadRegions() allows the cache and does not init the current region; both flags must be
     * overridden by name to change this.
     */
    data class LoadRegions(
        val allowCache: Boolean = true,
        val initCurrentRegion: Boolean = false,
    ) : MapIntent()
    object LoadZones : MapIntent()
    object LoadGasStations : MapIntent()
    data class SelectGasStation(val gasStationId: GasStationId) : MapIntent()
    object StartObserveCars : MapIntent()
    object StopObserveCars : MapIntent()
    object ClearMap : MapIntent()

    /**
     * The source defaults to null, so SelectCar(carInfoId) and SelectCar(carInfoId, null) are
     * equal.
     */
    data class SelectCar(
        val carInfoId: CarInfoId,
        val source: String? = null,
    ) : MapIntent()

    data class PreviewCar(val carInfoId: CarInfoId) : MapIntent()
    data class UpdateIdleCamera(val camera: MapCamera) : MapIntent()
    data class UpdateMoveCamera(val camera: MapCamera) : MapIntent()
    /**
     * Both fields have no default, so every caller must state the model filter and whether auto
     * choose is ignored.
     */
    data class SelectClosestCar(
        val modelId: String?,
        val ignoreAutoChoose: Boolean,
    ) : MapIntent()

    data class HandlePermissionResult(val data: PermissionData) : MapIntent()
    /**
     * With no argument the deeplink is null, so handlers of this intent must accept a null
     * deeplink.
     */
    data class HandleDeeplink(val deeplink: DeliDeeplink? = null) : MapIntent()
    object StartUpdateCars : MapIntent()
    object StopUpdateCars : MapIntent()
    object StartUpdateCarsHighlight : MapIntent()
    object StopUpdateCarsHighlight : MapIntent()
    /**
     * Data class equality compares the lambda by reference, so two MoveToUserLocation values built
     * with separate lambdas are not equal, even when their code is the same.
     */
    data class MoveToUserLocation(val onMoved: (() -> Unit)? = null) : MapIntent()
    object ObserveLocationClick : MapIntent()
    object ObserveMapControls : MapIntent()
    object StartObserveCarCovers : MapIntent()
    object ObservePoiInvalidation : MapIntent()

    object InitStartAppBlockerSteps : MapIntent()
    object UpdateInAppStories : MapIntent()

    object StartObserveLocation : MapIntent()
    object StartMapMediator : MapIntent()
    object ObserveFeedback : MapIntent()

    /**
     * The protected constructor allows subclassing only from subclasses. The Check objects below
     * extend MapIntent, so a check against StartAppBlockerStep does not match them.
     */
    abstract class StartAppBlockerStep protected constructor() : MapIntent() {
        object ObserveStartAppBlockerSteps : MapIntent()
        object CheckScreenAction : MapIntent()
        object CheckLocationPermissions : MapIntent()
        object CheckLocationEnabled : MapIntent()
        object CheckAppUpdates : MapIntent()
        object CheckDebt : MapIntent()
        object CheckRatingChanges : MapIntent()
        object CheckInAppStories : MapIntent()
        object CheckTutorialStories : MapIntent()
        object CheckClosestCar : MapIntent()

        object ObserveStopAppBlockerSteps : MapIntent()
    }

    object CheckRadarStatus : MapIntent()
    object ObserveRadarResult : MapIntent()
    object ClearLoadedCarsArea : MapIntent()
    object StartObserveTriggerRoute : MapIntent()
    object StopObserveTriggerRoute : MapIntent()
    data class StartObserveRoute(val carId: CarId) : MapIntent()
    object StopObserveRoute : MapIntent()
    object ObserveCarSelection : MapIntent()
    object StartObserveCarsMapDeeplink : MapIntent()
    object StartObserveCarsMapUpdateAllowing : MapIntent()
    object StopObserveCarsMapDeeplink : MapIntent()
    object StartObserveCarsHighlightUpdateAllowing : MapIntent()
    object StopObserveCarsHighlightUpdateAllowing : MapIntent()
    object StopObserveCarsMapUpdateAllowing : MapIntent()
    object ObserveRegionChanges : MapIntent()
    object CheckUpdateCars : MapIntent()
    object StartUpdateCarsMarkersData : MapIntent()
    object StopUpdateCarsMarkersData : MapIntent()
    data class ChangeNavigationMode(val on: Boolean) : MapIntent()
    object StartObserveTriggerUpdateCarsHighlight : MapIntent()
    object StopObserveTriggerUpdateCarsHighlight : MapIntent()
    object StartObserveRent : MapIntent()
    object StopObserveRent : MapIntent()
    object ObserveInvoice : MapIntent()
    object StartObserveCarModels : MapIntent()
    object StopObserveCarModels : MapIntent()
    object StartObserveCarPreviewSelection : MapIntent()
    object StopObserveCarPreviewSelection : MapIntent()
    object StopObserveCarCovers : MapIntent()
    object StartObserveGasStationRoute : MapIntent()
    object StopObserveGasStationRoute : MapIntent()
    object ObserveMapActions : MapIntent()
    object StopMapMediator : MapIntent()
    object StartObserveUnreadMessages : MapIntent()
    object StopObserveUnreadMessages : MapIntent()
    object StopObserveLocation : MapIntent()
    object ObserveFreeCarsMode : MapIntent()

    /**
     * As with StartAppBlockerStep, the nested objects extend MapIntent, not CarsMapBlocker.
     */
    @Deprecated("Don't remove/write startup blockers")
    abstract class CarsMapBlocker protected constructor() : MapIntent() {

        object CheckStories : MapIntent()
        object StartObserveMapBlockers : MapIntent()
    }

    @Deprecated("No using user type in project")
    object ObserveUserTypeChanges : MapIntent()
    object ObserveUserChanges : MapIntent()

    /**
     * Members of this sealed subtype extend View, so a when over View can list all eleven without
     * an else branch.
     */
    sealed class View : MapIntent() {
        object HandleMapClick : View()
        object HandleSearchClick : View()
        /**
         * The clicked object is carried whole, so equality follows the equals of
         * ClickableMapObject.
         */
        data class HandleMapObjectClick(val mapObject: ClickableMapObject) : View()
        object HandleFreeCarsClick : View()
        data class HandleLocationClick(val data: LocationActionState) : View()
        /**
         * Carries the 2GIS coordinates of the long press.
         */
        data class HandleMapLongClick(val coordinates: DGisCoordinates) : View()
        object HandleBurgerClick : View()
        object HandleProfileBonusClick : View()
        object HandleSupportClick : View()
        object HandleFiltersClick : View()
        data class ChallengeShake(val params: ChallengeShakerStartParams) : View()
    }

    /**
     * The flag travels as data, so one intent type covers both enabling and disabling.
     */
    data class SetDebugShakerAvailable(val available: Boolean) : MapIntent()
}
