/*
 * Drives a map screen where the user picks the point at which a rent stops. Each map move resets
 * the screen data. When the zoom is at least 12.2, it asks the parking repo about the target and
 * stores the returned availability, coordinates and address. Every change to viewPayload is
 * followed by publishViewState, which rebuilds the map items, pin and address result from the
 * payload through the mapper. The listeners started in onInit react to restriction statuses and
 * block actions. A Passed status leads either to the add-parking dialog or to loading camera data,
 * and the camera path ends by publishing a finished result and exiting.
 */
package ru.belnolor.car.presentation.rent_stop_map

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

import ru.belnolor.address.data.interactor.AddressRestrictionValidator
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.presentation.select.AddressSelectViewCommand
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.camera_condition.navigation.ConditionFlowCameraStartParams
import ru.belnolor.car.data.repo.ParkingRequestRepo
import ru.belnolor.car.domain.entity.RentStopMapFinishedData
import ru.belnolor.car.domain.interactor.RentStopActionObserver
import ru.belnolor.car.domain.interactor.rent_stop_map.RentStopMapFinishedPublisher
import ru.belnolor.car.navigation.add_parking.AddParkingStartParams
import ru.belnolor.car.navigation.rent_stop_map.RentStopMapPath
import ru.belnolor.car.navigation.rent_stop_map.RentStopMapStartParams
import ru.belnolor.car.presentation.choose_map.data.RentStopMapPinUIData
import ru.belnolor.car.presentation.rent_stop_map.mapper.RentStopMapUiDataMapper
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.runActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.rent.domain.entity.RentCameraData
import ru.belnolor.rent.domain.interactor.RentInteractor
import ru.belnolor.restrictions.domain.entity.RestrictionsStatus
import ru.belnolor.restrictions.domain.interactor.RestrictionsActionObserver
import ru.belnolor.restrictions.domain.interactor.RestrictionsStateObserver
import ru.belnolor.restrictions.navigation.RestrictionsFlow
import ru.belnolor.restrictions.navigation.RestrictionsStartParams
import ru.belnolor.restrictions.navigation.RestrictionsType
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider

import timber.log.Timber

internal class RentStopMapViewModel(
    addressRestrictionValidator: AddressRestrictionValidator,
    userLocationInteractor: UserLocationInteractor,
    addressSearchObserver: AddressSearchObserver,
    permissionsChecker: PermissionsChecker,
    coroutineRunner: CoroutineRunner,
    geoZonesInteractor: GeoZonesInteractor,
    mapZonesMapper: GeoZonesMapper,
    regionsInteractor: RegionsInteractor,
    private val dispatchersProvider: DispatchersProvider,
    private val params: RentStopMapStartParams,
    private val rentStopMapUiDataMapper: RentStopMapUiDataMapper,
    private val parkingRequestRepo: ParkingRequestRepo,
    private val errorMapper: ErrorUiMapper,
    private val coordinator: Coordinator<RentStopMapPath>,
    private val restrictionsStateObserver: RestrictionsStateObserver,
    private val restrictionsActionObserver: RestrictionsActionObserver,
    private val rentInteractor: RentInteractor,
    private val cameraUploader: CameraUploader,
    private val rentStopMapFinishedPublisher: RentStopMapFinishedPublisher,
    private val rentStopActionObserver: RentStopActionObserver
) : BaseAddressSelectViewModel(
    params, geoZonesInteractor, mapZonesMapper, addressRestrictionValidator,
    addressSearchObserver, userLocationInteractor, dispatchersProvider,
    permissionsChecker, regionsInteractor, coroutineRunner
) {

    // Текущие данные экрана, из которых собирается состояние
    private val viewPayload = createViewPayload(RentStopMapViewPayload())
    /**
     * Holds the job of the latest parking request so that a newer map move can cancel it. It is
     * replaced each time a request is launched at sufficient zoom.
     */
    private var mapTargetJob: Job? = null

    /**
     * The initial state is derived from the default payload, so viewPayload must be declared above
     * this property; otherwise the build functions would read it before it is initialized.
     */
    val viewStateLiveData = createLiveDataWithDefaults(
        RentStopMapViewState(
            mapItems = buildMapItems(),
            pinUIData = buildPinUiData(),
            lastAddressSelectResultPayload = buildAddressSelectResult()
        )
    )

    /**
     * Passes the current payload location, which is null until a parking response arrives and is
     * null again after each map move or request error.
     */
    private fun openRestrictions() {
        val location = viewPayload.value.location
        coordinator.navigate(
            RentStopMapPath.Restrictions(
                RestrictionsStartParams(
                    flow = RestrictionsFlow.Load(
                        type = RestrictionsType.RentStopGeo(location)
                    )
                )
            )
        )
    }

    /**
     * isFinished is always true here. Publishing happens before Exit, so listeners receive the
     * coordinates while the screen is still being closed.
     */
    private fun sendFinishedResult() {
        val result = RentStopMapFinishedData(
            isFinished = true,
            coordinates = viewPayload.value.location
        )
        rentStopMapFinishedPublisher.publish(result)
        coordinator.navigate(RentStopMapPath.Exit)
    }

    /**
     * The target flag comes from isRentStopAvailable, not from the payload's isTargetAvailable
     * field. Geo zones are shown only while isZoomEnough is set, that is, while the zoom is at
     * least 12.2.
     */
    private fun buildMapItems(): List<UiData> = rentStopMapUiDataMapper.mapItems(
        shouldShowGeoZones = viewPayload.value.isZoomEnough,
        isTargetAvailable = isRentStopAvailable(),
        shouldShowFab = params.isSkipCoordinatesAllowed
    )

    private fun buildPinUiData(): RentStopMapPinUIData = rentStopMapUiDataMapper.mapPinUiData(viewPayload.value)

    private fun buildAddressSelectResult(): AddressSelectResultUiData = rentStopMapUiDataMapper.mapAddressSelectResult(viewPayload.value)

    /**
     * True only when a location has been received, no rent action is loading and the last parking
     * request did not fail. For example, after a successful response with coordinates it is true,
     * and during a camera data load it turns false.
     */
    private fun isRentStopAvailable(): Boolean = with(viewPayload.value) {
        location != null && !isRentActionsLoading && !hasError
    }

    /**
     * Only an Ok block action whose actionId is "camera" starts loading camera data. Every other
     * event falls through the when without effect.
     */
    private fun listenRentStopActions() {
        rentStopActionObserver.observe()
            .onEach { event ->
                when {
                    event is UiBlockAction.Ok && event.actionId == "camera" -> {
                        loadRentCameraData()
                    }
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Only the "backToRent" string leads to Exit. Any other action string is ignored.
     */
    private fun listenRestrictionsActions() {
        restrictionsActionObserver.observe()
            .onEach { event ->
                when (event) {
                    "backToRent" -> coordinator.navigate(RentStopMapPath.Exit)
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * A failure in the status flow is logged at debug level, and catch then completes the flow, so
     * later statuses are no longer handled.
     */
    private fun listenRestrictionsStatus() {
        restrictionsStateObserver.observe()
            .onEach { status -> handleRestrictionsStatus(status.status) }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Marks rent actions as loading and fetches camera data on the default dispatcher. It stores
     * the photo rules in the payload before calling openCamera, because openCamera reads
     * isMandatory to choose the policy. It then sends the finished result. On failure it clears
     * the loading flag and shows a dialog whose action retries this same load.
     */
    private fun loadRentCameraData() {
        setRentActionsLoading(true)
        launchWithDefaults(
            scope = viewModelScope,
            jobBody = {
                val rentCameraData = withContext(dispatchersProvider.defaultDispatcher) {
                    rentInteractor.loadCameraData()
                }
                // сохраняем данные камеры в пейлоад, они нужны при открытии камеры
                synchronized(viewPayload) {
                    // isMandatory is derived from the minimum photo count. For example, min 2
                    // gives true and min 0 gives false.
                    viewPayload.value = viewPayload.value.copy(
                        isMandatory = rentCameraData.photos.min > 0,
                        isAllowSkipPhotos = rentCameraData.allowSkipPhotos
                    )
                }
                setRentActionsLoading(false)
                openCamera(rentCameraData)
                sendFinishedResult()
            },
            onError = {
                setRentActionsLoading(false)
                showError(it) { actionId -> runActionId(actionId) { loadRentCameraData() } }
            }
        )
    }

    /**
     * The uploader is started before navigation. The policy is read from the payload written just
     * before this call: for example, isMandatory with min 2 gives Mandatory(2), otherwise
     * Optional.
     */
    private fun openCamera(rentData: RentCameraData) {
        cameraUploader.start()
        val cameraPolicy = if (viewPayload.value.isMandatory) {
            CameraPolicy.Mandatory(rentData.photos.min)
        } else {
            CameraPolicy.Optional
        }
        coordinator.navigate(
            RentStopMapPath.Camera(
                ConditionFlowCameraStartParams(
                    maxPhotos = rentData.photos.max,
                    policy = cameraPolicy,
                    animationPayload = rentData.animationPayload,
                    hintPayload = rentData.hintPayload,
                    buttonPayload = rentData.buttonPayload
                )
            )
        )
    }

    /**
     * Hands the serialized field received from loadParkingDialogData to the add-parking screen
     * unchanged.
     */
    private fun openAddParking(field: SerializedField) {
        coordinator.navigate(
            RentStopMapPath.AddParkingData(
                AddParkingStartParams(field)
            )
        )
    }

    /**
     * Loading only raises the restriction flag, and any status other than Loading or Passed only
     * clears it. Passed clears it and branches on zoom: with enough zoom it requests parking
     * dialog data, otherwise it goes straight to camera data.
     */
    private fun handleRestrictionsStatus(status: RestrictionsStatus) {
        when (status) {
            is RestrictionsStatus.Loading -> setRestrictionLoading(true)
            is RestrictionsStatus.Passed -> {
                setRestrictionLoading(false)
                if (viewPayload.value.isZoomEnough) {
                    requestParkingData()
                } else {
                    loadRentCameraData()
                }
            }
            else -> setRestrictionLoading(false)
        }
    }

    /**
     * Loads parking dialog data for the current payload location on the default dispatcher. The
     * add-parking screen opens only when the returned json is non-empty; an empty json just clears
     * the loading flag. An error shows a dialog whose action repeats this request.
     */
    private fun requestParkingData() {
        setRentActionsLoading(true)
        launchWithDefaults(
            scope = viewModelScope,
            jobBody = {
                val parkingField = withContext(dispatchersProvider.defaultDispatcher) {
                    rentInteractor.loadParkingDialogData(viewPayload.value.location)
                }
                setRentActionsLoading(false)
                if (parkingField.json.isNotEmpty()) {
                    openAddParking(parkingField)
                }
            },
            onError = {
                setRentActionsLoading(false)
                showError(it) { actionId -> runActionId(actionId) { requestParkingData() } }
            }
        )
    }

    /**
     * The dialog is mapped as a non-cancelable sheet. tryEmit is used, so this can be called from
     * non-suspending code.
     */
    private fun showError(error: Throwable, onActionClick: (String?) -> Unit) {
        val dialogData = errorMapper.mapError(
            error = error,
            isCancelable = false,
            forStyle = DialogStyle.Sheet
        )
        commands.tryEmit(AddressSelectViewCommand.ShowError(dialogData, onActionClick))
    }

    /**
     * The payload is replaced under the lock, and the view state is rebuilt after the lock is
     * released.
     */
    private fun setRentActionsLoading(isLoadingRentActionsState: Boolean) {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(isRentActionsLoading = isLoadingRentActionsState)
        }
        publishViewState()
    }

    /**
     * Works like setRentActionsLoading but for the restrictions flag.
     */
    private fun setRestrictionLoading(isRestrictionLoading: Boolean) {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(isRestrictionsLoading = isRestrictionLoading)
        }
        publishViewState()
    }

    /**
     * Copies the current state and replaces only the three parts derived from the payload, leaving
     * other state fields as they were.
     */
    private fun publishViewState() {
        viewStateLiveData.value = viewStateLiveData.value?.copy(
            mapItems = buildMapItems(),
            pinUIData = buildPinUiData(),
            lastAddressSelectResultPayload = buildAddressSelectResult()
        )
    }

    /**
     * The base initialization runs first. The three listeners are launched in viewModelScope, so
     * they stop when the view model is cleared.
     */
    override fun onInit() {
        super.onInit()
        listenRestrictionsStatus()
        listenRestrictionsActions()
        listenRentStopActions()
    }

    fun closeScreen() = coordinator.navigate(RentStopMapPath.Exit)

    /**
     * Adds the Paid zone type to whatever the base class returns.
     */
    override fun getZoneTypes(): List<GeoZoneType> = super.getZoneTypes() + GeoZoneType.Paid

    /**
     * Click ids are compared with ids supplied by the mapper. Any other id is ignored.
     */
    override fun onItemClicked(data: ClickData) {
        when (data.id) {
            rentStopMapUiDataMapper.getRestrictionsActionId() -> openRestrictions()
            rentStopMapUiDataMapper.getCameraActionId() -> loadRentCameraData()
        }
    }

    /**
     * The previous parking job is cancelled only while isTargetChanging is set. That flag is
     * raised only at sufficient zoom and cleared when the request succeeds or fails.
     */
    override fun onMapTargetChanged(target: LatLon, zoom: Float, containsLocation: Boolean) {
        // если предыдущий запрос парковки ещё выполняется, отменяем его
        if (viewPayload.value.isTargetChanging) {
            mapTargetJob?.cancel()
        }
        super.onMapTargetChanged(target, zoom, containsLocation)
        // сбрасываем данные парковки, при достаточном зуме цель помечается как изменяющаяся
        val isAboveMinZoom = zoom >= 12.2f
        // Every move clears the location, address and error state. For example, at zoom 11.5 the
        // payload ends with isZoomEnough false and no location, and no request is made.
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(
                isTargetChanging = isAboveMinZoom,
                isZoomEnough = isAboveMinZoom,
                isTargetAvailable = false,
                location = null,
                hasError = false,
                errorMessage = null,
                address = null
            )
        }
        publishViewState()

        // при малом зуме данные парковки не запрашиваются
        if (!isAboveMinZoom) return

        // On success the changing flag is cleared and the repo's availability, coordinates and
        // formatted address are stored, while hasError stays false from the reset. On error the
        // message is stored and hasError is set, which keeps isRentStopAvailable false until the
        // next successful request.
        mapTargetJob = launchWithDefaults(
            scope = viewModelScope,
            jobBody = {
                val parkingInfo = withContext(dispatchersProvider.defaultDispatcher) {
                    // The "rentStop" string is passed unchanged to the repo together with the
                    // target from this call.
                    parkingRequestRepo.requestParking(target, "rentStop")
                }
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(
                        isTargetChanging = false,
                        isTargetAvailable = parkingInfo.isParkingAvailable,
                        location = parkingInfo.coordinates,
                        address = parkingInfo.address.formatted
                    )
                }
                publishViewState()
            },
            onError = { throwable ->
                Timber.d(throwable)
                synchronized(viewPayload) {
                    // Clears the location and address again so that no data from an earlier target
                    // survives a failed request.
                    viewPayload.value = viewPayload.value.copy(
                        isTargetChanging = false,
                        isTargetAvailable = false,
                        location = null,
                        hasError = true,
                        errorMessage = throwable.message,
                        address = null
                    )
                }
                publishViewState()
            }
        )
    }
}
