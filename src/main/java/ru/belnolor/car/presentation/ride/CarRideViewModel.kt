/*
 * Drives the car ride screen of an active rent. It turns card clicks and results from other
 * screens into navigation through the Coordinator, into rent calls run on the default dispatcher,
 * and into CarRentDataState and CarRentViewCommand updates for the view. Clicks and restriction
 * checks lead to pausing (park), resuming (finish), paying debts, prolonging or stopping the rent.
 * Stopping is a chain of steps: the restrictions screen, the rent stop dialog, then optional map
 * and camera screens, and finally photo uploads whose statuses trigger rentEndRepo.endRent. The
 * synchronized payload carries stop parameters and flags across these steps; onInit starts the
 * long-lived listeners, and resume and pause restart or cancel the rent stop and photo listeners.
 */
package ru.belnolor.car.presentation.ride

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams
import ru.belnolor.camera.domain.entity.CameraResult
import ru.belnolor.camera.domain.interactor.CameraResultObserver
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.camera_condition.navigation.ConditionFlowCameraStartParams
import ru.belnolor.car.R
import ru.belnolor.car.data.analytics.CarAnalyticsSender
import ru.belnolor.car.data.repo.CarRideParamsRepo
import ru.belnolor.car.domain.entity.RentEndOrder
import ru.belnolor.car.domain.entity.rent.StopRentParams
import ru.belnolor.car.domain.exceptions.RentEndUpdateException
import ru.belnolor.car.domain.interactor.CarActionsRepo
import ru.belnolor.car.domain.interactor.CarCardActionObserver
import ru.belnolor.car.domain.interactor.CarCloseNotificator
import ru.belnolor.car.domain.interactor.CarConditionPhotoObserver
import ru.belnolor.car.domain.interactor.CarInfoShowPublisher
import ru.belnolor.car.domain.interactor.CarRefuelObserver
import ru.belnolor.car.domain.interactor.RentEndRepo
import ru.belnolor.car.domain.interactor.RentStopActionObserver
import ru.belnolor.car.domain.interactor.rent_action.RentActionProcessingPublisher
import ru.belnolor.car.domain.interactor.rent_pause_map.RentPauseMapFinishedPublisher
import ru.belnolor.car.domain.interactor.rent_stop_map.RentStopMapFinishedObserver
import ru.belnolor.car.navigation.add_parking.AddParkingStartParams
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapStartParams
import ru.belnolor.car.navigation.rent_stop_map.RentStopMapStartParams
import ru.belnolor.car.navigation.ride.CarRidePath
import ru.belnolor.car.navigation.stop.RentStopStartParams
import ru.belnolor.car.presentation.common.CarRentDataState
import ru.belnolor.car.presentation.common.CarRentViewCommand
import ru.belnolor.car.presentation.common.CarRentViewModel
import ru.belnolor.car.presentation.common.mapper.CarHeaderUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentButtonsUiDataMapper
import ru.belnolor.car.presentation.rent_stop_map.mapper.RentStopMapParamDataMapper
import ru.belnolor.car.presentation.ride.mapper.CarRideUiDataMapper
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.common.domain.entity.ListItemsGroupUiBlock
import ru.belnolor.common.domain.entity.OldListItemUiBlock
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.exceptions.ThereAreRestrictionsException
import ru.belnolor.components.data.doOnClose
import ru.belnolor.components.data.doOnRetry
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.confirmation_prolong.domain.entity.ProlongResult
import ru.belnolor.confirmation_prolong.domain.interactor.ProlongResultObserver
import ru.belnolor.confirmation_prolong.navigation.ProlongConfirmationStartParams
import ru.belnolor.constructor.domain.interactor.ConstructorResultObserver
import ru.belnolor.constructor_prolong.domain.entity.ProlongConstructorResult
import ru.belnolor.constructor_prolong.navigation.ProlongConstructorStartParams
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.debt.domain.entity.PayResultState
import ru.belnolor.debt.domain.entity.PayStartSource
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType
import ru.belnolor.debt.domain.interactor.DebtsUnpaidPayResultObserver
import ru.belnolor.debt.navigation.PayStartParams
import ru.belnolor.network.UserLocationProvider
import ru.belnolor.details.domain.interactor.DetailsActionObserver
import ru.belnolor.rent.domain.entity.RentCameraData
import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.entity.RentStopFlowData
import ru.belnolor.rent.domain.entity.inner.RentRideStatus
import ru.belnolor.rent.domain.entity.inner.RentStopInfo
import ru.belnolor.rent.domain.exceptions.RentUpdateException
import ru.belnolor.rent.domain.interactor.RentInteractor
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.rent.domain.interactor.RentStopFlowDataObserver
import ru.belnolor.rent.domain.interactor.RentStopFlowDataPublisher
import ru.belnolor.restrictions.domain.entity.RestrictionsStatus
import ru.belnolor.restrictions.domain.interactor.RestrictionsStateObserver
import ru.belnolor.restrictions.navigation.RestrictionsFlow
import ru.belnolor.restrictions.navigation.RestrictionsStartParams
import ru.belnolor.restrictions.navigation.RestrictionsType
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

/**
 * Constructor arguments without val are only handed to CarRentViewModel. The internal vals are
 * also reachable from elsewhere in the module. isForgottenThingsVoiceEnabled only decides whether
 * the camera prompt media is played.
 */
internal class CarRideViewModel(
    coroutineRunner: CoroutineRunner,
    carHeaderUiDataMapper: CarHeaderUiDataMapper,
    permissionsChecker: PermissionsChecker,
    carRentButtonsUiDataMapper: CarRentButtonsUiDataMapper,
    carsMapActionsPublisher: CarsMapActionsPublisher,
    carCardActionObserver: CarCardActionObserver,
    carInfoShowPublisher: CarInfoShowPublisher,
    private val resourceManager: ResourceManager,
    private val uiDataMapper: CarRideUiDataMapper,
    private val errorMapper: ErrorUiMapper,
    private val rentObserver: RentObserver,
    private val coordinator: Coordinator<CarRidePath>,
    private val restrictionsStateObserver: RestrictionsStateObserver,
    internal val carActionsRepo: CarActionsRepo,
    private val carRefuelObserver: CarRefuelObserver,
    private val carCloseNotificator: CarCloseNotificator,
    private val carConditionPhotoObserver: CarConditionPhotoObserver,
    private val cameraUploader: CameraUploader,
    private val rentEndRepo: RentEndRepo,
    internal val rentInteractor: RentInteractor,
    private val cameraResultObserver: CameraResultObserver,
    private val carRideParamsRepo: CarRideParamsRepo,
    private val analyticsSender: CarAnalyticsSender,
    private val constructorResultObserver: ConstructorResultObserver,
    private val prolongResultObserver: ProlongResultObserver,
    private val rentPublisher: RentPublisher,
    private val dispatchersProvider: DispatchersProvider,
    private val rentStopActionObserver: RentStopActionObserver,
    private val rentStopFlowDataPublisher: RentStopFlowDataPublisher,
    private val rentStopFlowDataObserver: RentStopFlowDataObserver,
    commonActionProcessor: CommonActionProcessor,
    private val debtsUnpaidPayResultObserver: DebtsUnpaidPayResultObserver,
    private val isForgottenThingsVoiceEnabled: Boolean,
    private val rentStopMapParamDataMapper: RentStopMapParamDataMapper,
    internal val rentActionProcessingPublisher: RentActionProcessingPublisher,
    private val rentStopMapFinishedObserver: RentStopMapFinishedObserver,
    private val detailsActionObserver: DetailsActionObserver,
    private val rentPauseMapFinishedPublisher: RentPauseMapFinishedPublisher,
    internal val locationProvider: UserLocationProvider,
) : CarRentViewModel(
    rentObserver = rentObserver,
    mapActionsPublisher = carsMapActionsPublisher,
    headerMapper = carHeaderUiDataMapper,
    buttonsMapper = carRentButtonsUiDataMapper,
    contentMapper = uiDataMapper,
    infoShowPublisher = carInfoShowPublisher,
    resourceManager = resourceManager,
    cardActionObserver = carCardActionObserver,
    permissionsChecker = permissionsChecker,
    actionProcessor = commonActionProcessor,
    coroutineRunner = coroutineRunner,
) {

    // Stop state shared by the listeners below. Each read-modify-write goes through
    // synchronized(payload), so copies made from different callbacks don't overwrite each other's
    // fields. stopRentParams collects coordinates, photo ids, photo time and the skip flag.
    // shouldEndRent marks that the next settled photo emission should end the rent.
    // isPhotoRequired starts true until camera data says otherwise.
    private val payload: ViewPayload<CarRideViewPayload> = createViewPayload(
        CarRideViewPayload(
            stopRentParams = StopRentParams(),
            shouldEndRent = false,
            isPhotoRequired = true,
            allowSkipPhotos = false,
            lastRentStopAction = null,
        )
    )

    // Subscription to rent stop screen actions: started in onResume and cancelled in onPause, so
    // actions are handled between those two callbacks.
    private var rentStopActionJob: Job? = null

    // Subscription to condition photo statuses; listenConditionPhotos cancels the previous one
    // before replacing it, so repeated resumes keep a single collector.
    private var conditionPhotosJob: Job? = null

    // Stores the point picked on the rent stop map (null when none was picked) and arms
    // shouldEndRent. The end-rent call itself is made later by listenConditionPhotos, once a photo
    // emission passes its checks.
    private fun updateStopCoordinates(coordinates: LatLon?) {
        synchronized(payload) {
            val current = payload.value
            payload.value = current.copy(
                stopRentParams = current.stopRentParams.copy(coordinates = coordinates),
                shouldEndRent = true,
            )
        }
    }

    // Pauses the rent by parking. It sets WAIT_PARKING, marks the card as closing and calls
    // carActionsRepo.park off the main thread. On success it scrolls, collapses the card and sends
    // a ride event; on failure it shows an error whose retry parks again. onParkCarDone is passed
    // as the third block of launchWithDefaults.
    private fun parkCar(order: RentMutateOrder, lastCoordinates: LatLon? = null) {
        setDataState(CarRentDataState.WAIT_PARKING)
        carCloseNotificator.setClosing(true)
        viewModelScope.launchWithDefaults(
            {
                withContext(dispatchersProvider.defaultDispatcher) {
                    carActionsRepo.park(order, lastCoordinates)
                }
                commandEvent.value = CarRentViewCommand.ScrollToTop
                commandEvent.value = CarRentViewCommand.CollapseCard(updatePeek = true)
                // rentObserver.rent is read after park returns, so the event carries the rent the
                // observer holds at that moment.
                analyticsSender.sendRideEvent(rentObserver.rent)
            },
            { error ->
                showError(error, { actionId ->
                    doOnRetry(actionId) {
                        // Retry order depends on the failure: a RentUpdateException retries with
                        // RENT_ONLY, and any other error (e.g. an IOException) retries with
                        // MUTATOR_FIRST. lastCoordinates is kept, so a ParkWithCoordinates retry
                        // parks at the same point.
                        parkCar(
                            order = if (error is RentUpdateException) {
                                RentMutateOrder.RENT_ONLY
                            } else {
                                RentMutateOrder.MUTATOR_FIRST
                            },
                            lastCoordinates = lastCoordinates,
                        )
                    }
                })
            },
            { onParkCarDone() },
        )
    }

    // Undoes what parkCar set at its start (DONE state, closing flag off) and publishes that the
    // pause map flow has finished.
    private fun onParkCarDone() {
        setDataState(CarRentDataState.DONE)
        carCloseNotificator.setClosing(false)
        rentPauseMapFinishedPublisher.publish()
    }

    // Sends a ride event, starts the close notificator collector and the camera uploader, then
    // subscribes the screen-long listeners. The rent stop and condition photo listeners start in
    // onResume instead. checkRentRestrictions runs after listenRestrictionsStatus, so the status
    // listener is already subscribed when the Rent restrictions screen opens.
    override fun onInit() {
        super.onInit()

        analyticsSender.sendRideEvent(rentObserver.rent)

        carCloseNotificator.initialize()
            .launchIn(viewModelScope)

        cameraUploader.start()

        listenCameraResult()
        listenRestrictionsStatus()
        listenRefuelTrigger()
        listenProlongConstructorResult()
        listenProlongConfirmationResult()
        listenRentStopMapFinishedFlow()
        observeDetailsAction()

        checkRentRestrictions()
        observePaymentResult()
    }

    override fun onItemClicked(clickData: ClickData) {
        // The base class handles the click first; handleClick then reacts to the Ok actions this
        // screen owns.
        super.onItemClicked(clickData)
        handleClick(clickData)
    }

    override fun onCleared() {
        super.onCleared()
        // runner comes from the base class and may be null, hence the safe call.
        runner?.cancelAll()
    }

    // Turns off the visible flag and stops taking rent stop actions while the screen is paused.
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        carCloseNotificator.setVisible(false)
        cancelRentStopJob()
    }

    // Restarts the resume-scoped listeners. listenConditionPhotos replaces its own previous job,
    // while listenRentStopAction relies on onPause having cancelled the earlier one.
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        carCloseNotificator.setVisible(true)

        listenConditionPhotos()
        listenRentStopAction()
    }

    // After the base reload, sets the card size from the ride status. IN_WAITING collapses the
    // card and IN_RIDING expands it. Other statuses, and states other than Ride, leave the card as
    // it is.
    override fun reloadRent() {
        super.reloadRent()
        val rentState = rentObserver.rent?.state
        if (rentState is RentState.Ride) {
            when (rentState.rideStatus) {
                RentRideStatus.IN_WAITING -> {
                    commandEvent.value = CarRentViewCommand.CollapseCard(updatePeek = true)
                }

                RentRideStatus.IN_RIDING -> {
                    commandEvent.value = CarRentViewCommand.ExpandCard(updatePeek = true)
                }

                else -> Unit
            }
        }
    }

    // Returns without action when the payload holds no rent; otherwise forwards the rent id
    // together with the action params.
    private fun payDebts(params: String) {
        val rentId = viewPayload.value.rent?.id ?: return
        payRentDebts(rentId, params)
    }

    // Empty params fall back to a JSON built from the rent id; non-empty params pass through
    // unchanged as payFullParams.
    private fun payRentDebts(rentId: String, params: String) {
        val rentIdsModel = if (params.isEmpty()) {
            buildRentIdsJson(rentId)
        } else {
            params
        }
        val paramsModel = PayStartParams(
            entityType = RentsHistoryEntityType.RENT,
            source = PayStartSource.CAR_INFO,
            entityId = rentId,
            payFullParams = rentIdsModel,
        )
        coordinator.navigate(CarRidePath.PayRentDebts(paramsModel))
    }

    // The id is inserted into the array as is, without quotes: id 42 yields {"rentIds": [42]}.
    private fun buildRentIdsJson(rentId: String): String {
        return "{\"rentIds\": [$rentId]}"
    }

    // Opens the restrictions screen in Load mode. Its statuses come back through
    // listenRestrictionsStatus and are routed by type in onRestrictionsStatus.
    private fun loadRestrictions(type: RestrictionsType) {
        openRestrictions(RestrictionsFlow.Load(type))
    }

    // Works only in the Ride state. It finds the first block group holding an Ok item with action
    // carProlong and opens the prolong constructor with that item's title. Nothing happens when no
    // such block or no title exists.
    private fun prolongConstructor() {
        val rentState = viewPayload.value.rent?.state as? RentState.Ride ?: return
        rentState.blocks?.firstNotNullOfOrNull(::findCarProlongBlock)?.title?.let {
            coordinator.navigate(CarRidePath.ConstructorProlong(ProlongConstructorStartParams(it)))
        }
    }

    // Dispatches rent stop screen actions by id, ignoring unknown ids. It is reached directly from
    // processOkAction, or from onRestrictionsPassed with the stored lastRentStopAction once
    // RentStopGeo restrictions pass.
    private fun handleOkAction(action: UiBlockAction.Ok) {
        when(action.actionId) {
            ACTION_OK_CARD_RENT_STOP -> endFirstRent()
            ACTION_OK_PARKING -> onActionParking(action.params)
            ACTION_OK_CAMERA -> handleCameraAction(action.params)
            ACTION_OK_CHOOSE_MAP -> openRentStopMap(action)
        }
    }

    // Handles statuses of Load flows. Loading shows a type-specific wait, and Passed and Requested
    // continue by type. Rejected also drops the stored rent stop action, so a later pass cannot
    // replay it. Any other status only resets to DONE.
    private fun onRestrictionsStatus(flow: RestrictionsFlow.Load, status: RestrictionsStatus) {
        val restrictionsType = flow.type
        when (status) {
            is RestrictionsStatus.Loading -> showRestrictionsLoading(restrictionsType)
            is RestrictionsStatus.Passed -> onRestrictionsPassed(restrictionsType)
            is RestrictionsStatus.Requested -> onRestrictionsRequested(restrictionsType)
            is RestrictionsStatus.Rejected -> {
                setDataState(CarRentDataState.DONE)
                clearPendingAction()
            }

            else -> setDataState(CarRentDataState.DONE)
        }
    }

    private fun showRestrictionsLoading(restrictionsType: RestrictionsType) {
        // Only Park, ParkWithCoordinates and RentStop show a waiting state; other types leave the
        // current state untouched.
        when (restrictionsType) {
            is RestrictionsType.Park,
            is RestrictionsType.ParkWithCoordinates -> {
                setDataState(CarRentDataState.WAIT_PARKING)
            }

            is RestrictionsType.RentStop -> {
                setDataState(CarRentDataState.WAIT_RESTRICTIONS)
            }

            else -> Unit
        }
    }

    // Resets to DONE first, then continues the action the restrictions guarded. For RentStopGeo,
    // the stored action is cleared before handleOkAction runs; when none is stored, nothing runs.
    private fun onRestrictionsPassed(restrictionsType: RestrictionsType) {
        setDataState(CarRentDataState.DONE)
        when (restrictionsType) {
            is RestrictionsType.RentStopGeo -> {
                payload.value.lastRentStopAction?.let {
                    clearPendingAction()
                    handleOkAction(it)
                }
            }

            is RestrictionsType.RentStop -> {
                // completeRentStop runs before openRentStop, which moves the stop flow to
                // InProgress and opens the rent stop dialog.
                completeRentStop()
                openRentStop()
            }

            is RestrictionsType.Park -> {
                // Park types set WAIT_PARKING again right after DONE, and parkCar sets it once
                // more at its start.
                setDataState(CarRentDataState.WAIT_PARKING)
                parkCar(RentMutateOrder.MUTATOR_FIRST)
            }

            is RestrictionsType.ParkWithCoordinates -> {
                setDataState(CarRentDataState.WAIT_PARKING)
                parkCar(RentMutateOrder.MUTATOR_FIRST, restrictionsType.coordinates)
            }

            is RestrictionsType.Rent -> {
                // A missing rent id is stored as an empty string. Passed and Requested both record
                // the Rent restrictions as shown.
                val rentId = rentObserver.rent?.id.orEmpty()
                carRideParamsRepo.setRestrictionsShown(rentId)
            }

            else -> Unit
        }
    }

    // Requested counts as shown only for the Rent type; other types just reset to DONE.
    private fun onRestrictionsRequested(restrictionsType: RestrictionsType) {
        setDataState(CarRentDataState.DONE)
        if (restrictionsType is RestrictionsType.Rent) {
            val rentId = rentObserver.rent?.id.orEmpty()
            carRideParamsRepo.setRestrictionsShown(rentId)
        }
    }

    // Resumes driving through carActionsRepo.finish, showing WAIT_OPENING while it runs. Success
    // expands the card and sends a ride event. Failure offers a retry with RENT_ONLY after a
    // RentUpdateException and MUTATOR_FIRST otherwise. onResumeRideDone is passed as the third
    // block.
    private fun resumeRide(order: RentMutateOrder) {
        setDataState(CarRentDataState.WAIT_OPENING)
        viewModelScope.launchWithDefaults(
            {
                withContext(dispatchersProvider.defaultDispatcher) {
                    carActionsRepo.finish(order)
                }
                commandEvent.value = CarRentViewCommand.ExpandCard(updatePeek = true)
                analyticsSender.sendRideEvent(rentObserver.rent)
            },
            { error ->
                showError(error, { actionId ->
                    doOnRetry(actionId) {
                        resumeRide(
                            order = if (error is RentUpdateException) {
                                RentMutateOrder.RENT_ONLY
                            } else {
                                RentMutateOrder.MUTATOR_FIRST
                            }
                        )
                    }
                })
            },
            { onResumeRideDone() },
        )
    }

    private fun onResumeRideDone() {
        setDataState(CarRentDataState.DONE)
    }

    // Only cancels: the field keeps the cancelled job until listenRentStopAction replaces it.
    private fun cancelRentStopJob() {
        rentStopActionJob?.cancel()
    }

    // Check flows, which endRent opens with server restrictions, only reset to DONE, while Load
    // flows are dispatched by type. Errors from the observer end the collection silently.
    private fun listenRestrictionsStatus() {
        restrictionsStateObserver.observe()
            .onEach { state ->
                when (val flow = state.flow) {
                    is RestrictionsFlow.Check -> {
                        setDataState(CarRentDataState.DONE)
                    }
                    is RestrictionsFlow.Load -> {
                        onRestrictionsStatus(flow, state.status)
                    }
                }
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    // Each refuel trigger scrolls to the top and collapses the card with updatePeek set to false.
    private fun listenRefuelTrigger() {
        carRefuelObserver.observeRefuel()
            .onEach {
                commandEvent.value = CarRentViewCommand.ScrollToTop
                commandEvent.value = CarRentViewCommand.CollapseCard(updatePeek = false)
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    private fun listenConditionPhotos() {
        conditionPhotosJob?.cancel()
        conditionPhotosJob = carConditionPhotoObserver.observePhotos()
            .distinctUntilChanged()
            .onEach { photos ->
                val isNotFinishedFlow =
                    rentStopFlowDataObserver.get().flowState != RentStopFlowData.FlowState.Finished
                // isNotFinishedFlow and isRequired are read on each emission, so a change in stop
                // flow state or camera requirements takes effect with the next photo update.
                val isRequired = payload.value.isPhotoRequired

                // Acts only when the stop flow is Finished, and skips an empty list while photos
                // are required. For example, required with 0 photos is skipped. Optional with 0
                // photos falls through to the shouldEndRent branch and ends the rent with no photo
                // ids.
                if (!isNotFinishedFlow && !(isRequired && photos.isEmpty())) {
                    var pending = false
                    var error = false
                    val success = mutableListOf<Photo.Status.Done>()
                    photos.forEach {
                        when (val status = it.status) {
                            is Photo.Status.Pending, is Photo.Status.Uploading -> pending = true
                            is Photo.Status.Done -> success += status
                            is Photo.Status.Error -> error = true
                        }
                    }
                    when {
                        // A pending or uploading photo takes priority over errors, so the error
                        // dialog waits until no upload is in flight.
                        pending -> {
                            setDataState(CarRentDataState.WAIT_STOPPING)
                        }
                        // Uploads have settled with at least one error. With 3 photos of which 2
                        // are done, the dialog reports 2 uploaded of 3 total, and its clicks go to
                        // onConditionPhotoDialogClick.
                        error -> {
                            setDataState(CarRentDataState.DONE)
                            commandEvent.value = CarRentViewCommand.ShowTitledDialog(
                                data = uiDataMapper.buildPhotoDialogData(
                                    allowSkipPhotos = payload.value.allowSkipPhotos,
                                    uploadedPhotos = success.size,
                                    totalPhotos = photos.size,
                                ),
                                clickAction = { (it as? ClickData)?.let(::onConditionPhotoDialogClick) },
                            )
                        }
                        // All photos are done, or there are none while photos are optional. The
                        // done ids are stored and shouldEndRent is cleared inside the lock, so a
                        // repeated emission does not end the rent a second time.
                        payload.value.shouldEndRent -> {
                            synchronized(payload) {
                                val current = payload.value
                                val rentParams = current.stopRentParams
                                payload.value = current.copy(
                                    stopRentParams = rentParams.copy(photos = success.map { it.id }),
                                    shouldEndRent = false,
                                )
                            }
                            // Reads the payload again after the lock, so the params passed on
                            // include the photo ids just stored.
                            endRent(RentEndOrder.EndFirst(payload.value.stopRentParams))
                        }
                    }
                }
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    // Keeps the session duration of each accepted camera result in
    // stopRentParams.photoElapsedTime; other results are ignored.
    private fun listenCameraResult() {
        cameraResultObserver.getResultFlow()
            .onEach { result ->
                when (result) {
                    is CameraResult.Accept -> {
                        synchronized(payload) {
                            val current = payload.value
                            payload.value = current.copy(
                                stopRentParams = current.stopRentParams.copy(
                                    photoElapsedTime = result.sessionDuration
                                )
                            )
                        }
                    }
                    else -> Unit
                }
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    // Retry cancels the uploader. Decline sets skipPhoto, restarts the uploader and ends the rent
    // with the current stopRentParams. Other ids are ignored.
    private fun onConditionPhotoDialogClick(clickData: ClickData) {
        when (clickData.id) {
            ACTION_ID_RETRY -> cameraUploader.cancel()
            ACTION_ID_DECLINE -> {
                synchronized(payload) {
                    val current = payload.value
                    payload.value = current.copy(
                        stopRentParams = current.stopRentParams.copy(skipPhoto = true)
                    )
                }
                cameraUploader.start()
                endRent(RentEndOrder.EndFirst(payload.value.stopRentParams))
            }
        }
    }

    // Fetches camera requirements while showing WAIT_STOP_CAMERA. isPhotoRequired becomes
    // photos.min > 0 (min 0 gives false, min 2 gives true) before openFinishFlow reads it. The
    // processing flag is cleared on both paths. On error, a retry reloads, while closing or
    // dismissing without a click returns to Root.
    private fun loadCameraData() {
        cameraUploader.start()

        setDataState(CarRentDataState.WAIT_STOP_CAMERA)
        viewModelScope.launchWithDefaults(
            {
                val cameraData = withContext(dispatchersProvider.defaultDispatcher) {
                    rentInteractor.loadCameraData()
                }
                setDataState(CarRentDataState.DONE)
                synchronized(payload) {
                    payload.value = payload.value.copy(
                        isPhotoRequired = cameraData.photos.min > 0,
                        allowSkipPhotos = cameraData.allowSkipPhotos,
                    )
                }
                rentActionProcessingPublisher.setProcessing(false)

                openFinishFlow(cameraData)
            },
            { error ->
                setDataState(CarRentDataState.DONE)
                rentActionProcessingPublisher.setProcessing(false)
                showError(
                    error,
                    { actionId ->
                        doOnRetry(actionId) { loadCameraData() }
                        doOnClose(actionId) { coordinator.navigate(CarRidePath.Root) }
                    },
                    { clickData ->
                        if (clickData == null) {
                            coordinator.navigate(CarRidePath.Root)
                        }
                    },
                )
            },
        )
    }

    // Returns to Root, then opens the camera flow. Required photos give Mandatory(min), otherwise
    // Optional. Example: min 2 and max 6 give Mandatory(2) with maxPhotos 6.
    private fun openFinishFlow(rentCameraData: RentCameraData) {
        coordinator.navigate(CarRidePath.Root)
        val cameraPolicy = if (payload.value.isPhotoRequired) {
            CameraPolicy.Mandatory(rentCameraData.photos.min)
        } else {
            CameraPolicy.Optional
        }
        coordinator.navigate(
            CarRidePath.Finish(
                params = ConditionFlowCameraStartParams(
                    maxPhotos = rentCameraData.photos.max,
                    policy = cameraPolicy,
                    animationPayload = rentCameraData.animationPayload,
                    hintPayload = rentCameraData.hintPayload,
                    buttonPayload = rentCameraData.buttonPayload
                )
            )
        )
    }

    // Only Ok actions are handled. The job is stored so that onPause can cancel it.
    private fun listenRentStopAction() {
        rentStopActionJob = rentStopActionObserver.observe()
            .onEach { action ->
                if (action is UiBlockAction.Ok) {
                    processOkAction(action)
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    // Only finished map results update the stop coordinates; unfinished ones leave the payload
    // unchanged.
    private fun listenRentStopMapFinishedFlow() {
        rentStopMapFinishedObserver.observe()
            .onEach { data ->
                if (data.isFinished) {
                    updateStopCoordinates(data.coordinates)
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    // Constructor results of other types are filtered out. A prolong result opens the confirmation
    // screen with its tariff id and confirmation data.
    private fun listenProlongConstructorResult() {
        constructorResultObserver.observeResults()
            .filterIsInstance<ProlongConstructorResult>()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach {
                coordinator.navigate(
                    CarRidePath.ProlongConfirmation(
                        params = ProlongConfirmationStartParams(
                            id = it.tariffId,
                            dataJson = it.confirmation
                        )
                    )
                )
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    // A successful prolong confirmation returns the ride flow to Root; other results are ignored.
    private fun listenProlongConfirmationResult() {
        prolongResultObserver.observe()
            .map { it }
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { prolongResult ->
                when (prolongResult) {
                    is ProlongResult.Success -> {
                        coordinator.navigate(CarRidePath.Root)
                    }
                    else -> Unit
                }
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    // Only Ok actions with id carParkGeo coming from the details screen open the pause map.
    private fun observeDetailsAction() {
        detailsActionObserver.observe()
            .filterIsInstance<UiBlockAction.Ok>()
            .onEach { okAction ->
                if (okAction.actionId == ACTION_OK_PAUSE_MAP) {
                    openRentPauseMap()
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    // Payment in progress shows WAIT_PAYMENT. Success resets the state and asks rentPublisher to
    // refresh the rent, while failure only resets the state.
    private fun observePaymentResult() {
        debtsUnpaidPayResultObserver.payResults
            .onEach { result ->
                when (result) {
                    is PayResultState.InProgress -> {
                        setDataState(CarRentDataState.WAIT_PAYMENT)
                    }
                    is PayResultState.Success -> {
                        setDataState(CarRentDataState.DONE)
                        rentPublisher.refresh()
                    }
                    is PayResultState.Failure -> {
                        setDataState(CarRentDataState.DONE)
                    }
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    // Handles only clicks whose payload is UiBlockAction.Ok. Both pay ids go to payDebts, stop and
    // pause pass through restrictions first, and ride resumes directly. Other ids are ignored.
    private fun handleClick(data: ClickData) {
        val okAction = data.payload as? UiBlockAction.Ok ?: return
        when (okAction.actionId) {
            ACTION_OK_PAY_ACTIVE_RENT,
            ACTION_OK_PAY_DEBTS -> payDebts(okAction.params)
            ACTION_OK_RENT_STOP -> loadRestrictions(RestrictionsType.RentStop)
            ACTION_OK_RENT_PAUSE -> loadRestrictions(RestrictionsType.Park)
            ACTION_OK_RENT_RIDE -> resumeRide(RentMutateOrder.MUTATOR_FIRST)
            ACTION_OK_PROLONG_RENT -> prolongConstructor()
        }
    }

    // When the action's params set isSkipCoordinates, the action is stored and RentStopGeo
    // restrictions are loaded first; onRestrictionsPassed replays it afterwards. A null flag
    // counts as false, so the action is handled at once.
    private fun processOkAction(action: UiBlockAction.Ok) {
        val params = rentStopMapParamDataMapper.mapParams(action.params)
        if (params.isSkipCoordinates.orFalse()) {
            synchronized(payload) {
                payload.value = payload.value.copy(lastRentStopAction = action)
            }
            openRestrictions(RestrictionsFlow.Load(RestrictionsType.RentStopGeo()))
        } else {
            handleOkAction(action)
        }
    }

    // Optionally plays the camera prompt, stores coordinates parsed from the action params and
    // arms shouldEndRent, then loads camera data. The rent ends once the resulting photos settle
    // in listenConditionPhotos.
    private fun handleCameraAction(params: String) {
        if (isForgottenThingsVoiceEnabled) {
            commandEvent.value = CarRentViewCommand.PlayRentStopMedia(R.raw.car_camera)
        }
        synchronized(payload) {
            val current = payload.value
            payload.value = current.copy(
                stopRentParams = current.stopRentParams.copy(
                    coordinates = rentStopMapParamDataMapper.mapCoordinates(params)
                ),
                shouldEndRent = true,
            )
        }
        loadCameraData()
    }

    // Builds parking dialog data for the car number off the main thread. An empty json stops here
    // after only the state reset; otherwise it returns to Root and opens the add-parking screen.
    // Errors handle retry and close the same way as loadCameraData.
    private fun onActionParking(carNumber: String) {
        setDataState(CarRentDataState.WAIT_PARKING_DIALOG)
        viewModelScope.launchWithDefaults(
            {
                val dialogData = withContext(dispatchersProvider.defaultDispatcher) {
                    dialogData(carNumber)
                }

                setDataState(CarRentDataState.DONE)
                rentActionProcessingPublisher.setProcessing(false)
                if (dialogData.json.isEmpty()) return@launchWithDefaults

                coordinator.navigate(CarRidePath.Root)
                coordinator.navigate(CarRidePath.AddParkingData(AddParkingStartParams(dialogData)))
            },
            { error ->
                setDataState(CarRentDataState.DONE)
                rentActionProcessingPublisher.setProcessing(false)
                showError(
                    error,
                    { actionId ->
                        doOnRetry(actionId) { onActionParking(carNumber) }
                        doOnClose(actionId) { coordinator.navigate(CarRidePath.Root) }
                    },
                    { clickData ->
                        if (clickData == null) {
                            coordinator.navigate(CarRidePath.Root)
                        }
                    },
                )
            },
        )
    }

    // Maps the error to a sheet-style dialog. Action ids reach onActionClick as a String, or null
    // for other types. dismissAction receives ClickData or null, and is left out of the command
    // when not given.
    private fun showError(
        error: Throwable,
        onActionClick: (String?) -> Unit,
        dismissAction: ((ClickData?) -> Unit)? = null,
    ) {
        commandEvent.value = CarRentViewCommand.ShowError(
            uiError = errorMapper.mapError(
                error = error,
                forStyle = DialogStyle.Sheet,
            ),
            onActionClick = { onActionClick(it as? String) },
            dismissAction = dismissAction?.let { dismiss -> { dismiss(it as? ClickData) } },
        )
    }

    // Wraps any restrictions flow, Load or Check, into the Restrictions path.
    private fun openRestrictions(restrictionsFlow: RestrictionsFlow) {
        val carRide = CarRidePath.Restrictions(
            params = RestrictionsStartParams(flow = restrictionsFlow)
        )
        coordinator.navigate(carRide)
    }

    // A missing rent id is checked as an empty string. When the repo reports a check is needed,
    // Rent restrictions are loaded, and their Passed or Requested status then marks them shown.
    private fun checkRentRestrictions() {
        val rentId = rentObserver.rent?.id ?: ""

        if (carRideParamsRepo.isRestrictionsCheckNeeded(rentId)) {
            openRestrictions(RestrictionsFlow.Load(RestrictionsType.Rent))
        }
    }

    // Does nothing outside the Ride state or without stopInfo. Otherwise it marks the stop flow
    // InProgress, which keeps listenConditionPhotos idle until the flow reaches Finished, and
    // opens the dialog from stopInfo's header, content and buttons.
    private fun openRentStop() {
        getRentStopInfo()?.let { stopInfo ->
            rentStopFlowDataPublisher.update { it.toInProgressFlow() }
            val params = stopInfo.dialogData
            coordinator.navigate(
                CarRidePath.RentStop(
                    params = RentStopStartParams(
                        headerPayload = params.serializedHeader,
                        contentPayload = params.contentItems,
                        actionsPayload = params.buttonItems
                    )
                )
            )
        }
    }

    private fun RentStopFlowData.toInProgressFlow(): RentStopFlowData {
        return copy(flowState = RentStopFlowData.FlowState.InProgress)
    }

    private fun getRentStopInfo(): RentStopInfo? {
        return (rentObserver.rent?.state as? RentState.Ride)?.stopInfo
    }

    // Flattens a group's nested block lists and returns the first OldListItemUiBlock whose Ok
    // action id is carProlong. Blocks that are not groups yield null.
    private fun findCarProlongBlock(uiBlock: UiBlock): OldListItemUiBlock? {
        val carProlongBlock = (uiBlock as? ListItemsGroupUiBlock)
            ?.blocks
            ?.flatten()
            ?.find {
                it is OldListItemUiBlock &&
                    (it.action as? UiBlockAction.Ok)?.actionId == ACTION_OK_PROLONG_RENT
            }
        return carProlongBlock as? OldListItemUiBlock
    }

    private fun completeRentStop() {
        rentInteractor.completeRentStop()
    }

    // Drops the action stored for RentStopGeo, so it cannot be replayed by a later pass.
    private fun clearPendingAction() {
        synchronized(payload) {
            payload.value = payload.value.copy(lastRentStopAction = null)
        }
    }

    // Ends the rent with the stop params gathered so far, without going through the photo checks.
    private fun endFirstRent() {
        endRent(RentEndOrder.EndFirst(payload.value.stopRentParams))
    }

    // The pause map does not allow skipping coordinates and starts at the user's position.
    private fun openRentPauseMap() {
        coordinator.navigate(
            CarRidePath.RentPauseMap(
                params = RentPauseMapStartParams(
                    isSkipCoordinatesAllowed = false,
                    initialMapPosition = AddressSelectStartParams.MapPosition.User,
                    innerSearchParams = AddressSearchStartParams(
                        title = resourceManager.getString(R.string.pause_map_hint),
                        inputHint = resourceManager.getString(R.string.free_park),
                    )
                )
            )
        )
    }

    // Unlike the pause map, whether coordinates may be skipped here follows the action params,
    // with null counting as false.
    private fun openRentStopMap(action: UiBlockAction.Ok) {
        val data = rentStopMapParamDataMapper.mapParams(action.params)
        coordinator.navigate(
            CarRidePath.RentStopMap(
                params = RentStopMapStartParams(
                    isSkipCoordinatesAllowed = data.isSkipCoordinatesAllowed.orFalse(),
                    initialMapPosition = AddressSelectStartParams.MapPosition.User,
                    innerSearchParams = AddressSearchStartParams(
                        title = resourceManager.getString(R.string.pause_map_hint),
                        inputHint = resourceManager.getString(R.string.free_park_car),
                    )
                )
            )
        )
    }

    // Shows WAIT_STOPPING, marks the card as closing and starts the uploader before calling
    // rentEndRepo. On failure, a ThereAreRestrictionsException opens restrictions in Check mode
    // with the server data instead of an error. A RentEndUpdateException retries RentOnly with its
    // rentData. Any other error retries EndFirst with the current params.
    private fun endRent(rentEndOrder: RentEndOrder) {
        setDataState(CarRentDataState.WAIT_STOPPING)
        carCloseNotificator.setClosing(true)
        cameraUploader.start()

        viewModelScope.launchWithDefaults(
            {
                withContext(dispatchersProvider.defaultDispatcher) {
                    rentEndRepo.endRent(rentEndOrder)
                }
            },
            { error ->
                carCloseNotificator.setClosing(false)
                setDataState(CarRentDataState.DONE)
                if (error is ThereAreRestrictionsException) {
                    openRestrictions(RestrictionsFlow.Check(error.serializedRestrictions))
                } else {
                    val order = if (error is RentEndUpdateException) {
                        RentEndOrder.RentOnly(error.rentData)
                    } else {
                        RentEndOrder.EndFirst(payload.value.stopRentParams)
                    }

                    showError(error, { actionId ->
                        doOnRetry(actionId) { endRent(order) }
                    })
                }
            },
        )
    }

    // Ids compared with UiBlockAction.Ok.actionId, plus the click ids of the photo error dialog.
    private companion object {

        const val ACTION_OK_CARD_RENT_STOP = "carRentStop"

        const val ACTION_OK_RENT_PAUSE = "carPark"

        const val ACTION_OK_PARKING = "parking"

        const val ACTION_OK_CAMERA = "camera"

        const val ACTION_OK_CHOOSE_MAP = "chooseMap"

        const val ACTION_OK_RENT_RIDE = "carRide"

        const val ACTION_OK_PROLONG_RENT = "carProlong"

        const val ACTION_OK_PAY_DEBTS = "payDebts"

        const val ACTION_OK_PAY_ACTIVE_RENT = "payActiveRent"

        /**
         * Shares the value "carRentStop" with ACTION_OK_CARD_RENT_STOP. This one is matched in
         * handleClick for card clicks, and the other in handleOkAction for rent stop screen
         * actions.
         */
        const val ACTION_OK_RENT_STOP = "carRentStop"

        /**
         * Matched only in observeDetailsAction.
         */
        const val ACTION_OK_PAUSE_MAP = "carParkGeo"

        /**
         * Click ids from the photo error dialog, handled in onConditionPhotoDialogClick.
         */
        const val ACTION_ID_RETRY = "retry"

        const val ACTION_ID_DECLINE = "decline"

    }

}
