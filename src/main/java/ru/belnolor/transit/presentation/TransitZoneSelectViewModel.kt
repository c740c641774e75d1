/*
 * Builds on the base address-select view model with the transit tariff's data. The polygons load
 * once at init, and each time the map settles on a point the zones are redrawn with that point's
 * zone selected and that point's terms are fetched. Moving the map drops the pending fetch and
 * clears the terms. The mutable fields below feed buildViewState, which updateViewState pushes
 * into viewState. Load errors go out as ShowError on the base commands stream, with an action that
 * reruns the failed load, while booking goes through viewCommands.
 */
package ru.belnolor.transit.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import ru.belnolor.address.data.interactor.AddressRestrictionValidator
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.presentation.select.AddressSelectViewCommand
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.components.data.runActionId
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.confirmation_booking.domain.entity.BookingConfirmationSource
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.geo_zones.findGeoZone
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.transit.data.interactor.TransitZonesInteractor
import ru.belnolor.transit.domain.entity.TransitPolygonsData
import ru.belnolor.transit.domain.entity.TransitZoneInfoData
import ru.belnolor.transit.navigation.params.TransitZoneSelectStartParams
import ru.belnolor.transit.presentation.data.TransitZoneSelectLoaderUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

/**
 * The transit tariff's destination pick: the tariff's zones are drawn, the zone under the point
 * the map settles on is highlighted and the server's terms for that point are listed; the
 * tariff's button opens the booking confirmation with its confirmation data.
 */
internal class TransitZoneSelectViewModel(
    private val params: TransitZoneSelectStartParams,
    private val transitZonesInteractor: TransitZonesInteractor,
    private val geoZonesMapper: GeoZonesMapper,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val buttonMapper: ActionButtonUiBlockMapper,
    private val errorUiMapper: ErrorUiMapper,
    private val actionProcessor: CommonActionProcessor,
    private val dispatchers: DispatchersProvider,
    geoZonesInteractor: GeoZonesInteractor,
    restrictionValidator: AddressRestrictionValidator,
    addressSearchObserver: AddressSearchObserver,
    userLocationInteractor: UserLocationInteractor,
    permissionsChecker: PermissionsChecker,
    regionsInteractor: RegionsInteractor,
    coroutineRunner: CoroutineRunner,
) : BaseAddressSelectViewModel(
    params, geoZonesInteractor, geoZonesMapper, restrictionValidator, addressSearchObserver,
    userLocationInteractor, dispatchers, permissionsChecker, regionsInteractor, coroutineRunner,
) {

    /**
     * Null until loadPolygons succeeds; until then showZones draws nothing.
     */
    private var polygons: TransitPolygonsData? = null
    /**
     * The last settled point, kept so the zones can be drawn with it selected if the polygons
     * arrive after the map has already settled.
     */
    private var targetLocation: LatLon? = null

    /** The terms for the current point; null while none are loaded. */
    private var info: TransitZoneInfoData? = null
    /**
     * True while a tariff request runs; it makes the list show only the loader row.
     */
    private var loading = false
    /**
     * The running tariff request, cancelled before a new one starts and when the map moves, so the
     * answer for an old point is not stored.
     */
    private var tariffJob: Job? = null

    /**
     * Built once at construction from the empty state: the model name as title, the price as
     * subtitle, no items and no buttons.
     */
    val viewState = createLiveDataWithDefaults(buildViewState())

    val viewCommands = createSingleLiveEvent<TransitZoneSelectViewCommand>()

    /**
     * The title is the loaded terms' title, or the model name when none are loaded. Example: while
     * loading the list is the single loader row; with loaded terms of two modules it is each
     * module's mapped rows in order, plus one primary button if the terms carry one.
     */
    private fun buildViewState() = TransitZoneSelectViewState(
        toolbarUiData = ToolbarUiData(
            title = (info?.title ?: params.modelName).toCharSequenceString(),
            subTitle = params.price.toCharSequenceString(),
        ),
        items = when {
            loading -> listOf(TransitZoneSelectLoaderUiData)
            else -> info?.modules.orEmpty().flatMap { commonUiBlockMapper.uiBlockItemsFor(it) }
        },
        actions = listOfNotNull(info?.button?.let {
            // The click data carries the button's id, which onItemClicked compares to tell the
            // booking button from other clicks.
            buttonMapper.createPrimaryWidget(it, clickData = ClickData(id = it.id, payload = it.action))
        }),
    )

    private fun updateViewState() {
        viewState.value = buildViewState()
    }

    /**
     * Fetches the zones on the default dispatcher, then draws them for the point already set, if
     * any. On failure an error sheet is shown whose action reruns this load.
     */
    private fun loadPolygons(): Job = launchWithDefaults(viewModelScope, jobBody = {
        polygons = withContext(dispatchers.defaultDispatcher) {
            // carId is text in the params, so toInt throws NumberFormatException if it is not a
            // number.
            transitZonesInteractor.getTransitPolygons(params.carId.toInt(), params.tariffId)
        }
        showZones(targetLocation)
    }, onError = { error ->
        Timber.d(error)
        commands.tryEmit(
            AddressSelectViewCommand.ShowError(
                uiError = errorUiMapper.mapError(error = error, forStyle = DialogStyle.Sheet),
                onActionClick = { actionId -> runActionId(actionId) { loadPolygons() } }
            )
        )
    })

    /** Draws the tariff's zones, the one under [location] in the active style. */
    private fun showZones(location: LatLon?) {
        // Nothing to draw before the polygons arrive; loadPolygons calls this again once they are
        // loaded.
        val data = polygons ?: return
        // No location, or a point outside every zone, gives a null selection, so null is passed as
        // the selected id.
        val selected = location?.findGeoZone(data.destinationZone.data)
        val zone = geoZonesMapper.mapGeoZone(data.destinationZone, data.activeProperties, selected?.id)
        // The list always holds just the single destination zone.
        commands.tryEmit(AddressSelectViewCommand.ShowZones(listOf(zone)))
    }

    private fun loadTariff(location: LatLon) {
        // Cancel the previous request and clear its terms first, so the sheet shows the loader
        // rather than terms for the old point.
        tariffJob?.cancel()
        info = null
        loading = true
        updateViewState()
        tariffJob = launchWithDefaults(viewModelScope, jobBody = {
            info = withContext(dispatchers.defaultDispatcher) {
                transitZonesInteractor.getTransitTariffInfo(params.carId.toInt(), params.tariffId, location)
            }
            loading = false
            updateViewState()
        }, onError = { error ->
            Timber.d(error)
            loading = false
            updateViewState()
            commands.tryEmit(
                AddressSelectViewCommand.ShowError(
                    uiError = errorUiMapper.mapError(error = error, forStyle = DialogStyle.Sheet),
                    onActionClick = { actionId -> runActionId(actionId) { loadTariff(location) } }
                )
            )
        })
    }

    override fun onInit() {
        super.onInit()
        // Polygons load once here; tariff terms load only when the map settles on a point.
        loadPolygons()
    }

    override fun onMapMoveStarted() {
        super.onMapMoveStarted()
        // While the map moves there is no point yet: the pending request is dropped, the terms are
        // cleared, and loading is set false so no loader shows during the drag.
        tariffJob?.cancel()
        info = null
        loading = false
        updateViewState()
    }

    override fun onTargetLocationChanged(location: LatLon) {
        super.onTargetLocationChanged(location)
        targetLocation = location
        // The highlight is redrawn before the fetch, so it follows the point at once.
        showZones(location)
        loadTariff(location)
    }

    /** The tariff's own button books with its confirmation data; other clicks run their actions. */
    override fun onItemClicked(data: ClickData) {
        val tariff = info
        // A click counts as the booking button only when loaded terms have a button and the ids
        // match; anything else, including clicks while loading, goes to the common action
        // processor.
        if (tariff?.button == null || data.id != tariff.button.id) return actionProcessor.processClick(data)
        // confirmationData may be null and is passed on as it is.
        viewCommands.value = TransitZoneSelectViewCommand.OpenBookingConfirmation(
            BookingConfirmationStartParams(
                carId = params.carId,
                selectedTariff = tariff.tariffId,
                modelName = params.modelName,
                extraJson = tariff.confirmationData,
                source = BookingConfirmationSource.CarInfo(null),
            )
        )
    }
}
