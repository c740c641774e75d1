/*
 * Drives the car info bottom sheet: it loads one car's info and then its tariffs, keeps all loaded
 * data and sheet geometry in a single private payload, and rebuilds the rendered sheet state from
 * that payload after each change. Loading starts in reload(), where the info load hands over to a
 * tariff load. Flow observers started in onInit react to address search, constructor, booking,
 * highlight, favorites, user type and insurance events. Clicks on sheet rows arrive through
 * onTariffAction and are routed to coordinator paths, while one-off effects such as errors and
 * toasts go out as commands. When cleared, it resets the map padding, controls and focus it
 * changed while shown.
 */
package ru.belnolor.car.presentation.info

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.address.domain.entity.AddressSearchResult
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.navigation.AddressSearchPayload
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams
import ru.belnolor.b2b.domain.interactor.ChangeUserTypeObserver
import ru.belnolor.car.data.analytics.CarAnalyticsSender
import ru.belnolor.car.data.repo.CarInfoRepo
import ru.belnolor.car.domain.entity.CarTariff
import ru.belnolor.car.domain.entity.CarTariffs
import ru.belnolor.car.domain.entity.info.CarTariffsUpdateMethod
import ru.belnolor.car.domain.exceptions.VehicleGoalRequiredException
import ru.belnolor.car.domain.interactor.CarInfoShowPublisher
import ru.belnolor.car.domain.interactor.CarTariffsUpdateObserver
import ru.belnolor.car.navigation.info.CarInfoPath
import ru.belnolor.car.navigation.info.CarInfoStartParams
import ru.belnolor.car.presentation.info.mapper.CarInfoInsuranceNavigationMapper
import ru.belnolor.car.presentation.info.mapper.CarInfoUiDataMapper
import ru.belnolor.car.ui.info.data.CarInfoDataState
import ru.belnolor.car.ui.info.data.CarInfoTariffsPreviewUiData
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarInfoId
import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.CarFocusPublisher
import ru.belnolor.cars.domain.interactor.CarHighlightInteractor
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.common.data.dto.TypedDetailsDto
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.exceptions.SingleReasonException
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.presentation.mapper.ToastNotificationUiMapper
import ru.belnolor.components.sheets.single_sheet.SheetLockState
import ru.belnolor.components.sheets.single_sheet.SheetLockStrategy
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.components.view.widget.insurance.collapsed.InsuranceCollapsedViewPayload
import ru.belnolor.confirmation_booking.domain.entity.BookingConfirmationSource
import ru.belnolor.confirmation_booking.domain.entity.BookingProgress
import ru.belnolor.confirmation_booking.domain.interactor.BookingProgressObserver
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.constructor.domain.interactor.ConstructorResultObserver
import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.constructor_tariff.domain.entity.TariffConstructorResult
import ru.belnolor.constructor_tariff.navigation.TariffConstructorStartParams
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.debt.domain.entity.DebtsToastActionState
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStateObserver
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStatePublisher
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.favorites.domain.interactor.FavoriteAddressEventObserver
import ru.belnolor.favorites.navigation.FavoriteFlowType
import ru.belnolor.favorites.navigation.FavoriteStartParams
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams
import ru.belnolor.insurance.domain.interactor.InsuranceSelectActionObserver
import ru.belnolor.rating.navigation.params.RatingGoalTargetVehicle
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.transit.navigation.params.TransitZoneSelectStartParams
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.isInArray

/**
 * Holds two layers of state: viewPayload is the source of truth for data and geometry, and
 * sheetStateFlow is the derived UI state written only by refreshViewState and refreshSheetOffset.
 */
internal class CarInfoViewModel(
    private val startParams: CarInfoStartParams,
    private val uiDataMapper: CarInfoUiDataMapper,
    private val carsMapActionsPublisher: CarsMapActionsPublisher,
    private val carInfoRepo: CarInfoRepo,
    private val errorMapper: ErrorUiMapper,
    private val coordinator: Coordinator<CarInfoPath>,
    private val tariffsUpdateObserver: CarTariffsUpdateObserver,
    private val addressSearchObserver: AddressSearchObserver,
    private val favoriteAddressEventObserver: FavoriteAddressEventObserver,
    private val insuranceWorker: InsuranceWorker,
    private val constructorResultObserver: ConstructorResultObserver,
    private val analyticsSender: CarAnalyticsSender,
    private val storiesInteractor: StoriesInteractor,
    private val bookingProgressObserver: BookingProgressObserver,
    private val carFocusPublisher: CarFocusPublisher,
    private val changeUserTypeObserver: ChangeUserTypeObserver,
    private val carInfoShowPublisher: CarInfoShowPublisher,
    private val carHighlightInteractor: CarHighlightInteractor,
    private val commonActionProcessor: CommonActionProcessor,
    private val dispatchersProvider: DispatchersProvider,
    private val carsMapBlockersPublisher: CarsMapBlockersPublisher,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
    private val carInfoInsuranceNavigationMapper: CarInfoInsuranceNavigationMapper,
    private val insuranceSelectActionObserver: InsuranceSelectActionObserver,
    private val debtsToastActionStatePublisher: DebtsToastActionStatePublisher,
    private val debtsToastActionStateObserver: DebtsToastActionStateObserver,
    private val toastNotificationUiMapper: ToastNotificationUiMapper,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    // Private model of the screen. Every write copies the current value inside
    // synchronized(viewPayload), so an update from a load coroutine and one from a UI callback
    // each read and write the value as one step instead of dropping each other's fields.
    // expandOffset starts at -1, the lowest value updateSmoothOffset accepts.
    private val viewPayload = createViewPayload(
        CarInfoViewPayload(
            dataState = CarInfoDataState.LOAD_INFO,
            expandOffset = -1f,
            carInfo = null,
            carTariffs = null,
            carHighlight = null,
            expanded = false,
            isExtraActionProcessed = false,
            pendingClickData = null,
        )
    )
    // Initial render before any data arrives: loading items, the default car image, no tips or
    // preview, and a LockAll sheet lock. viewPayload is declared above, so trackingType() already
    // works here and yields the collapsed value because expanded starts false.
    private val sheetStateFlow = createStateFlow(
        CarInfoViewState(
            header = ToolbarUiData(closeAction = true),
            showCarInfo = false,
            sheetLockState = SheetLockState(true, SheetLockStrategy.LockAll),
            uiItems = uiDataMapper.createStateItems(
                carInfo = null,
                carTariffs = null,
                dataState = CarInfoDataState.LOAD_INFO,
                orderSource = trackingType()
            ),
            carImage = createDefaultCarImage(),
            tipsUiItems = emptyList(),
            tariffsPreview = CarInfoTariffsPreviewUiData.None,
            visible = true,
            sheetScrollOffset = 0f,
            headerLogoUrl = null,
        )
    )
    // Carries one-off effects to the view: error sheets, and showing and hiding the debt toast.
    private val viewCommands = createSingleLiveEvent<CarInfoViewCommand>()

    val commands: SingleLiveEvent<CarInfoViewCommand> get() = viewCommands
    // Each view-facing flow maps one slice of the sheet state and drops repeats, so toolbar and
    // preview collectors are only notified when their own slice changes, not on every offset or
    // item update.
    val headerState: Flow<ToolbarUiData> = sheetStateFlow.map { it.header }.distinctUntilChanged()
    val contentState: Flow<CarInfoTariffsPreviewUiData> =
        sheetStateFlow.map { it.tariffsPreview }.distinctUntilChanged()
    // Exposes the backing flow itself, with its mutable type.
    val stateFlow: MutableStateFlow<CarInfoViewState> = sheetStateFlow

    // Starts every observer first and only then calls reload(), so the subscriptions exist before
    // the first load begins. The toast observer depends on the same PromisedPayment flag that
    // gates showToast after the info load.
    override fun onInit() {
        super.onInit()
        observeAddressSearch()
        observeTariffsUpdate()
        observeFavoriteAddressEvents()
        observeTariffConstructorResult()
        observeBookingProgress()
        observeCarsHighLight()
        observeInsuranceSelectAction()
        observeChangeUserType()
        if (Feature.PromisedPayment.isEnabled()) {
            observeToastActionState()
        }
        reload()
    }

    private fun trackInsuranceCollapsed() {
        analyticsSender.trackInsuranceCollapsed(trackingType())
    }

    // Hide and Remove states, including the Hide this class publishes itself before navigating,
    // become a HideToast command; every other state is ignored.
    private fun observeToastActionState() {
        debtsToastActionStateObserver.observe()
            .onEach { state ->
                if (state is DebtsToastActionState.Hide || state is DebtsToastActionState.Remove) {
                    hideToast()
                }
            }
            .launchIn(viewModelScope)
    }

    private fun hideToast() {
        viewCommands.value = CarInfoViewCommand.HideToast
    }

    // Each insurance selection replays the click parked by openInsuranceDetails; if nothing is
    // parked, invokeExtraAction returns at once.
    private fun observeInsuranceSelectAction() {
        insuranceSelectActionObserver.observeActions()
            .onEach { invokeExtraAction() }
            .catch { }
            .launchIn(viewModelScope)
    }

    // Lists the five click payloads that lead into booking-like flows and so may be diverted to
    // the insurance step in onTariffAction; favorites, details and other payloads are never
    // diverted.
    private fun isTariffAction(payload: Any?): Boolean {
        return payload is CarTariff.Action.SelectTariff ||
            payload is CarTariff.Action.SelectConstructor ||
            payload is CarTariff.Action.SelectPackages ||
            payload is CarTariff.Action.SelectFix ||
            payload is CarTariff.Action.SelectTransit
    }

    // Parks the original click before leaving for the insurance screen, so invokeExtraAction can
    // resume the same tariff choice once an insurance selection is reported.
    private fun openInsuranceDetails(details: TypedDetailsDto, clickData: ClickData) {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(pendingClickData = clickData)
        }
        coordinator.navigate(
            CarInfoPath.InsuranceDetails(
                carInfoInsuranceNavigationMapper.toStartParams(details)
            )
        )
    }

    // Second half of the insurance diversion. Setting isExtraActionProcessed before calling
    // onTariffAction makes the replayed click skip the diversion branch and reach its normal
    // handler. Nothing in this class resets the flag, so the insurance step is shown at most once
    // per view model. Clearing pendingClickData makes a second selection event do nothing.
    private fun invokeExtraAction() {
        val clickData = viewPayload.value.pendingClickData ?: return
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(isExtraActionProcessed = true, pendingClickData = null)
        }
        onTariffAction(clickData)
    }

    // Joins the tariff modules and expand actions into one list and asks insuranceWorker which ids
    // are selected. When tariffs are not a Data result, both parts are empty and an empty list
    // goes to the worker.
    private fun buildInsuranceItems(): List<String> {
        val selectTariffAction = tariffsData()?.modules
        val transitActions = tariffsData()?.expand ?: emptyList()
        val allActions = selectTariffAction.orEmpty() + transitActions
        return insuranceWorker.getSelectedIds(allActions)
    }

    // Returns null both before tariffs arrive and when carTariffs holds a non-Data variant, so
    // callers handle the two cases the same way.
    private fun tariffsData(): CarTariffs.Data? {
        return viewPayload.value.carTariffs as? CarTariffs.Data
    }

    // Navigates only when the action carries a navigationPayload; otherwise the click is dropped
    // with no feedback.
    private fun openBookingExtra(action: UiBlockAction.Ok) {
        val params = action.navigationPayload
            ?.let(::ConstructorBookingStartParams)
            ?: return
        coordinator.navigate(CarInfoPath.BookingExtra(params))
    }

    // Fed by the sheet drag. Example: offset 0.7 is stored and becomes sheetScrollOffset 0.7;
    // offset -0.4 is stored for the preview, but calculateSheetOffset turns it into a scroll
    // offset of 0. Only the preview and the scroll offset are rebuilt, not the item list.
    fun updateSmoothOffset(offset: Float) {
        // Ignore invalid offsets and repeats of the current one
        if (offset.isNaN() || offset !in -1f..1f || viewPayload.value.expandOffset == offset) {
            return
        }
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(expandOffset = offset)
        }
        refreshSheetOffset()
    }

    // Analytics fire only on expanding and only once car info is loaded. Storing expanded changes
    // trackingType(), so the refresh that follows rebuilds the items with the new orderSource.
    fun onExpandedChanged(expanded: Boolean) {
        if (expanded) {
            currentCar()?.let { car ->
                analyticsSender.trackCarInfoExpanded(car.id.value, car.style.code, carName())
            }
        }
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(expanded = expanded)
        }
        refreshViewState()
    }

    // A SingleReasonException is unwrapped: its reason goes to analytics and its
    // dataFetchingThrowable decides the outcome. VehicleGoalRequiredException is not shown as an
    // error; instead the screen opens rating goal info for the vehicle named in the exception and
    // then closes itself. Any other cause, and any throwable that is not a SingleReasonException,
    // ends in the retryable error sheet.
    private fun handleError(error: Throwable) {
        if (error is SingleReasonException) {
            analyticsSender.trackError(startParams.source, error.reason)
            val exception = error.dataFetchingThrowable
            when (exception) {
                is VehicleGoalRequiredException -> {
                    coordinator.navigate(
                        CarInfoPath.RatingInfo(
                            RatingInfoStartParams(
                                flow = RatingInfoStartParams.Flow.GoalInfo(
                                    goalNavigationPayload = exception.goal.field,
                                    targetVehicle = RatingGoalTargetVehicle(
                                        numberPlate = exception.vehicle.number,
                                        spec = exception.vehicle.title,
                                        imageUrl = exception.vehicle.iconUrl
                                    )
                                )
                            )
                        )
                    )
                    // Exit follows the rating navigation, so this sheet does not stay open behind
                    // the goal info.
                    exit()
                }
                else -> showError(exception)
            }
        } else {
            showError(error)
        }
    }

    // Always built as retryable and in sheet style; button presses go to onErrorSelected and
    // dismissals go to onErrorClick.
    private fun showError(error: Throwable) {
        viewCommands.value = CarInfoViewCommand.ShowError(
            uiError = errorMapper.mapError(
                error = error,
                isRetryable = true,
                forStyle = DialogStyle.Sheet
            ),
            onActionClick = ::onErrorSelected,
            onDismissAction = ::onErrorClick
        )
    }

    // Retry restarts the whole load from car info; any other button id, including null, closes the
    // screen.
    private fun onErrorSelected(actionId: String?) {
        if (actionId == RETRY_ACTION_ID) {
            reload()
        } else {
            exit()
        }
    }

    // Dismissal closes the screen unless the dismissed click itself carries the retry Ok action,
    // in which case nothing happens here.
    private fun onErrorClick(clickData: ClickData?) {
        val isRetry = (clickData?.payload as? UiBlockAction.Ok)?.actionId == RETRY_ACTION_ID
        if (isRetry.not()) {
            exit()
        }
    }

    private fun exit() {
        coordinator.navigate(CarInfoPath.Exit)
    }

    // Resets to LOAD_INFO, which hides car content and shows the toolbar close action, then loads
    // info. When the screen was opened by number, carId() is still empty at this point because no
    // car is loaded. reloadHard is passed as the final step of the info load.
    private fun reload() {
        carFocusPublisher.setLoadingCar(CarId(carId()))
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(dataState = CarInfoDataState.LOAD_INFO)
        }
        refreshViewState()
        loadCarInfo(doOnFinal = ::reloadHard)
    }

    // Final step of the info load: after a failed info load dataState is ERROR_INFO and tariffs
    // are not requested, so only a successful info load moves on to tariffs, with progress shown.
    private fun reloadHard() {
        if (viewPayload.value.dataState == CarInfoDataState.ERROR_INFO) return
        loadTariffs(showProgress = true)
    }

    // Fetches info on the default dispatcher, clears the loading marker on both success and
    // failure, and stores the car together with its current highlight. After the refresh it
    // announces the shown car, offers the debt toast when enabled, and, if the info includes a
    // story, applies its tags and placeholders before opening it.
    private fun loadCarInfo(doOnFinal: () -> Unit) {
        viewModelScope.launchWithDefaults(
            block = {
                val carInfo = withContext(dispatchersProvider.defaultDispatcher) {
                    carInfoRepo.carInfo(startParams.carInfoId)
                }
                carFocusPublisher.setLoadingCar(null)
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(
                        carInfo = carInfo,
                        carHighlight = carHighlightInteractor.getHighlight(carInfo.car.id.value)
                    )
                }
                refreshViewState()
                carInfoShowPublisher.publish(carInfo.car)
                if (Feature.PromisedPayment.isEnabled()) {
                    showToast()
                }
                carInfo.story?.let { story ->
                    storiesInteractor.applyTagsAndPlaceholders(story.tags, story.placeholders)
                    coordinator.navigate(CarInfoPath.InAppStory(story.id) { })
                }
            },
            onError = { error ->
                carFocusPublisher.setLoadingCar(null)
                synchronized(viewPayload) {
                    // ERROR_INFO makes refreshViewState hide the sheet and makes reloadHard skip
                    // the tariff load.
                    viewPayload.value = viewPayload.value.copy(dataState = CarInfoDataState.ERROR_INFO)
                }
                refreshViewState()
                handleError(error)
            },
            onFinally = doOnFinal
        )
    }

    // Two modes. With progress, tariffs are cleared, the state becomes LOAD_TARIFFS, and a failure
    // goes to handleError. Without progress (resume, favorites, soft updates), the current tariffs
    // stay on screen and a failure is dropped, leaving them unchanged. In both modes a success
    // sets DONE.
    private fun loadTariffs(showProgress: Boolean) {
        if (showProgress) {
            synchronized(viewPayload) {
                viewPayload.value = viewPayload.value.copy(
                    dataState = CarInfoDataState.LOAD_TARIFFS,
                    carTariffs = null
                )
            }
            refreshViewState()
        }
        viewModelScope.launchWithDefaults(
            block = {
                val carTariffs = withContext(dispatchersProvider.defaultDispatcher) {
                    // carId() is resolved inside the coroutine; when the screen was opened by
                    // number, it depends on car info already being in the payload.
                    carInfoRepo.carTariffs(carId())
                }
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(dataState = CarInfoDataState.DONE, carTariffs = carTariffs)
                }
                refreshViewState()
            },
            onError = { error ->
                if (showProgress) {
                    handleError(error)
                }
            }
        )
    }

    // Reacts only to search results whose payload is FixTariffSelect, the payload
    // openFixAddressSearch attaches. A Map result opens address selection at region level and an
    // Address result at its location, carrying the tariff id and title forward. Nothing happens
    // while no car is loaded.
    private fun observeAddressSearch() {
        addressSearchObserver.observe()
            .onEach { result ->
                val payload = result.value?.payload as? AddressSearchPayload.FixTariffSelect ?: return@onEach
                withCarId { carId ->
                    val searchResult = result.value ?: return@withCarId
                    val mapPosition = when (searchResult) {
                        is AddressSearchResult.Map -> AddressSelectStartParams.MapPosition.Region
                        is AddressSearchResult.Address ->
                            AddressSelectStartParams.MapPosition.Location(searchResult.location)
                    }
                    coordinator.navigate(
                        CarInfoPath.FixAddressSelect(
                            FixAddressSelectStartParams(
                                carId = carId,
                                selectedTariffId = payload.tariffId,
                                selectedPrice = payload.tariffTitle,
                                source = startParams.source,
                                mapPosition = mapPosition,
                                addressSearchStartParams = buildAddressSearchParams(
                                    subtitle = payload.tariffTitle,
                                    carId = carId
                                )
                            )
                        )
                    )
                }
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    // Only ReturnToMap matters here and closes the sheet. As with the other observers, the empty
    // catch ends collection quietly on an upstream error, so this listener stops for the rest of
    // the view model's life.
    private fun observeBookingProgress() {
        bookingProgressObserver.observe()
            .onEach { progress ->
                when (progress) {
                    is BookingProgress.NeedForAction.ReturnToMap -> exit()
                    else -> {}
                }
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    // Looks up this car in the highlight map on each emission; a null map or a missing entry
    // clears the highlight and, with it, the highlight-based tip items.
    private fun observeCarsHighLight() {
        carHighlightInteractor.observeHighlights()
            .onEach { cars ->
                val currentHighlight = cars?.get(CarId(carId()))
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(carHighlight = currentHighlight)
                }
                refreshViewState()
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    // Any user type change closes the screen, whatever value is emitted.
    private fun observeChangeUserType() {
        changeUserTypeObserver.observe()
            .onEach { exit() }
            .catch { }
            .launchIn(viewModelScope)
    }

    // A favorite address change refreshes tariffs silently, keeping the current rows visible.
    private fun observeFavoriteAddressEvents() {
        favoriteAddressEventObserver.getAddressEvents()
            .onEach { loadTariffs(false) }
            .catch { }
            .launchIn(viewModelScope)
    }

    // Only TariffConstructorResult values pass. Each one opens booking confirmation with the
    // constructor's tariff, insurances and payment form, marked as a constructor source; nothing
    // happens before car info is loaded.
    private fun observeTariffConstructorResult() {
        constructorResultObserver.observeResults()
            .filterIsInstance<TariffConstructorResult>()
            .onEach { result ->
                withCarId { carId ->
                    coordinator.navigate(
                        CarInfoPath.Booking(
                            BookingConfirmationStartParams(
                                carId = carId,
                                selectedTariff = result.tariffId,
                                insuranceOptions = result.insurances,
                                extraJson = result.formPayment,
                                source = BookingConfirmationSource.Constructor(startParams.source)
                            )
                        )
                    )
                }
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    // HARD first pops the top path and then reloads tariffs with progress and error handling; any
    // other method refreshes them silently.
    private fun observeTariffsUpdate() {
        tariffsUpdateObserver.observe()
            .onEach {
                if (it == CarTariffsUpdateMethod.HARD) {
                    coordinator.navigate(CarInfoPath.Pop)
                }
                loadTariffs(showProgress = it == CarTariffsUpdateMethod.HARD)
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    // Example: sheetHeight 400 and extraTopContainerHeight 100 give a map bottom padding of 500
    // and a bottom actions padding of 400, and hide the controls with animation; only a
    // sheetHeight of 0 makes them visible. Focus is published only once car info is loaded, so
    // carId() is known.
    fun updateMapPadding(sheetHeight: Int, extraTopContainerHeight: Int) {
        carsMapActionsPublisher.publish(CarsMapAction.SetMapPadding(bottomPadding = extraTopContainerHeight + sheetHeight))
        carsMapActionsPublisher.publish(CarsMapAction.SetBottomActionsPadding(sheetHeight))
        carsMapActionsPublisher.publish(
            CarsMapAction.SetControlsVisibility(
                isVisible = sheetHeight == 0,
                hideAnimated = true
            )
        )
        if (viewPayload.value.carInfo != null) carFocusPublisher.focusCar(CarId(carId()))
    }

    // Entry point for every click in the sheet. A booking-like click is first diverted to
    // insurance details when four things hold: tariffs carry extra action details, the diversion
    // has not run yet, and UnifiedInsuranceFlow is on. The click is then parked and later replayed
    // by invokeExtraAction. Otherwise the branches are checked in order, so the retry id wins over
    // any payload, and clicks that no branch claims go to the shared action processor.
    fun onTariffAction(data: ClickData) {
        val payload = data.payload
        val insuranceDetailsDto = (viewPayload.value.carTariffs as? CarTariffs.Data)
            ?.extraAction
            ?.details
        val isExtraActionProcessed = viewPayload.value.isExtraActionProcessed
        if (isTariffAction(payload) &&
            insuranceDetailsDto != null &&
            isExtraActionProcessed.not() &&
            Feature.UnifiedInsuranceFlow.isEnabled()) {
            openInsuranceDetails(insuranceDetailsDto, data)
        } else {
            when {
                // Matches on the click id rather than the payload, and reloads with progress so
                // the retry shows loading and reports new errors.
                data.id == RETRY_TARIFFS_ACTION_ID -> loadTariffs(showProgress = true)
                payload is CarTariff.Action.SelectTariff -> selectTariff(payload)
                payload is CarTariff.Action.SelectConstructor -> selectConstructor(payload)
                payload is CarTariff.Action.SelectPackages -> selectPackages(payload)
                payload is CarTariff.Action.SelectFix -> selectFix(payload)
                payload is CarTariff.Action.AddToFavorite -> addToFavorite(payload)
                payload is CarTariff.Action.FixToFavorite -> fixToFavorite(payload)
                payload is CarTariff.Action.SelectTransit -> selectTransit(payload)
                // SerializedField payloads open generic details; the click id is passed along for
                // the tips analytics check.
                payload is SerializedField -> openDetails(data.id, payload)
                payload is InsuranceCollapsedViewPayload -> trackInsuranceCollapsed()
                // Ok actions with any other id fall through to the common processor.
                payload is UiBlockAction.Ok && payload.actionId == EXTRA_BOOKING_ACTION_ID ->
                    openBookingExtra(payload)
                else -> commonActionProcessor.processClick(data)
            }
        }
    }

    // Like the other select handlers that need an id, it does nothing until car info is loaded,
    // even when the screen was opened by id.
    private fun selectTariff(action: CarTariff.Action.SelectTariff) {
        withCarId { carId -> openTariffBooking(action, carId) }
    }

    private fun selectConstructor(action: CarTariff.Action.SelectConstructor) {
        withCarId { carId -> openConstructor(action, carId) }
    }

    // Every tariff action handler follows the same order: hide the debt toast, send analytics,
    // then navigate. Booking receives the model name when it is known, along with the selected
    // insurance ids.
    private fun openTariffBooking(action: CarTariff.Action.SelectTariff, carId: String) {
        debtsToastActionStatePublisher.publish(DebtsToastActionState.Hide)
        analyticsSender.onAction(action)
        coordinator.navigate(
            CarInfoPath.Booking(
                BookingConfirmationStartParams(
                    carId = carId,
                    modelName = currentCar()?.model?.name,
                    selectedTariff = action.tariffId,
                    carsPacks = buildInsuranceItems(),
                    source = BookingConfirmationSource.CarInfo(startParams.source)
                )
            )
        )
    }

    // Packages need no car id, so this path also works before car info is loaded.
    private fun selectPackages(action: CarTariff.Action.SelectPackages) {
        debtsToastActionStatePublisher.publish(DebtsToastActionState.Hide)
        analyticsSender.onAction(action)
        coordinator.navigate(CarInfoPath.Packages)
    }

    private fun selectFix(action: CarTariff.Action.SelectFix) {
        withCarId { carId -> openFixAddressSearch(action, carId) }
    }

    // Passes the currently selected insurance ids, so the constructor opens with them.
    private fun openConstructor(action: CarTariff.Action.SelectConstructor, carId: String) {
        debtsToastActionStatePublisher.publish(DebtsToastActionState.Hide)
        analyticsSender.onAction(action)
        coordinator.navigate(
            CarInfoPath.Constructor(
                TariffConstructorStartParams(
                    title = action.title,
                    carId = carId,
                    tariffId = action.tariffId,
                    selectedInsurancesIds = buildInsuranceItems()
                )
            )
        )
    }

    // Starts address search with a FixTariffSelect payload. Its result comes back through
    // observeAddressSearch, which continues to fix address selection.
    private fun openFixAddressSearch(action: CarTariff.Action.SelectFix, carId: String) {
        debtsToastActionStatePublisher.publish(DebtsToastActionState.Hide)
        analyticsSender.onAction(action)
        coordinator.navigate(
            CarInfoPath.AddressSearch(
                buildAddressSearchParams(
                    subtitle = action.numberZone,
                    carId = carId,
                    searchPayload = AddressSearchPayload.FixTariffSelect(
                        tariffId = action.tariffId,
                        tariffTitle = action.numberZone
                    )
                )
            )
        )
    }

    // Opens favorites for the action's address type, and trackingType() records whether the sheet
    // was expanded at that moment. Needs no car id.
    private fun addToFavorite(action: CarTariff.Action.AddToFavorite) {
        debtsToastActionStatePublisher.publish(DebtsToastActionState.Hide)
        analyticsSender.onAction(action)
        coordinator.navigate(
            CarInfoPath.AddToFavorite(
                FavoriteStartParams(
                    flowType = FavoriteFlowType.AddressOnly(type = action.address.type),
                    positionSource = trackingType()
                )
            )
        )
    }

    private fun fixToFavorite(action: CarTariff.Action.FixToFavorite) {
        withCarId { carId -> addFixToFavorite(action, carId) }
    }

    // Skips address search: the favorite address already has coordinates, so selection opens
    // directly at that location. The hint is used both as the price and as the search subtitle.
    private fun addFixToFavorite(action: CarTariff.Action.FixToFavorite, carId: String) {
        debtsToastActionStatePublisher.publish(DebtsToastActionState.Hide)
        analyticsSender.onAction(action)
        val mapPosition = AddressSelectStartParams.MapPosition.Location(action.address.latLon)
        coordinator.navigate(
            CarInfoPath.FixAddressSelect(
                FixAddressSelectStartParams(
                    carId = carId,
                    selectedTariffId = action.tariffId,
                    selectedPrice = action.hint,
                    source = startParams.source,
                    mapPosition = mapPosition,
                    addressSearchStartParams = buildAddressSearchParams(
                        subtitle = action.hint,
                        carId = carId
                    )
                )
            )
        )
    }

    private fun selectTransit(action: CarTariff.Action.SelectTransit) {
        withCarId { carId -> openTransitZone(action, carId) }
    }

    // Transit parameters are positional: car id, tariff id, title, subtitle.
    private fun openTransitZone(action: CarTariff.Action.SelectTransit, carId: String) {
        debtsToastActionStatePublisher.publish(DebtsToastActionState.Hide)
        analyticsSender.onAction(action)
        coordinator.navigate(
            CarInfoPath.CarTransit(
                TransitZoneSelectStartParams(carId, action.tariffId, action.title, action.subtitle)
            )
        )
    }

    // The tips row is recognised by comparing the click id with the mapper's tips text. Only that
    // row sends the surcharge tips event, but every details click navigates.
    private fun openDetails(dataId: String, payload: SerializedField) {
        if (dataId == uiDataMapper.getTipsText()) {
            analyticsSender.trackSurchargeTipsIncrease(carId())
        }
        coordinator.navigate(CarInfoPath.Details(DetailsStartParams(payload)))
    }

    // Toast clicks hide the debt toast first, then hand the click to the shared processor.
    private fun onToastAction(data: ClickData) {
        debtsToastActionStatePublisher.publish(DebtsToastActionState.Hide)
        commonActionProcessor.processClick(data)
    }

    // Shared by fix selection and both address search paths. The subtitle becomes the search title
    // and the mapper's title becomes the input hint; searchPayload defaults to null, so nested
    // searches carry none.
    private fun buildAddressSearchParams(
        subtitle: String,
        carId: String,
        searchPayload: AddressSearchPayload? = null
    ): AddressSearchStartParams {
        return AddressSearchStartParams(
            title = subtitle,
            inputHint = uiDataMapper.getTitle(),
            carId = carId,
            searchPayload = searchPayload
        )
    }

    // Analytics source string, derived from the expanded flag.
    private fun trackingType(): String {
        return if (viewPayload.value.expanded) {
            "car_expanded"
        } else {
            "car_collapsed"
        }
    }

    // Falls back to an empty image until car info exists.
    private fun createCarImage(): CarInfoViewState.CarImage {
        return viewPayload.value.carInfo?.let(uiDataMapper::createCarImage)
            ?: createDefaultCarImage()
    }

    private fun createDefaultCarImage() = CarInfoViewState.CarImage()

    // Rebuilds every field of the sheet state from viewPayload, keeping only the lock strategy and
    // the scroll offset from the previous value. Example: during LOAD_INFO the toolbar shows the
    // close action, car content is hidden and isShow is true. During LOAD_TARIFFS content shows
    // and isShow stays true. In DONE both are false, and in ERROR_INFO the sheet is not visible.
    private fun refreshViewState() {
        val headerLogoUrl = currentCar()?.model?.header?.iconUrl.orEmpty()
        val value = sheetStateFlow.value
        val progress = viewPayload.value.dataState.isInArray(
            CarInfoDataState.LOAD_INFO,
            CarInfoDataState.LOAD_TARIFFS
        )
        sheetStateFlow.value = value.copy(
            header = buildToolbarData(),
            headerLogoUrl = ComponentIcon.Image.Url(headerLogoUrl),
            showCarInfo = viewPayload.value.dataState != CarInfoDataState.LOAD_INFO,
            sheetLockState = value.sheetLockState.copy(isShow = progress),
            uiItems = uiDataMapper.createStateItems(
                carInfo = viewPayload.value.carInfo,
                carTariffs = tariffsData(),
                dataState = viewPayload.value.dataState,
                orderSource = trackingType()
            ),
            carImage = createCarImage(),
            tipsUiItems = uiDataMapper.createTipsItems(
                highlight = viewPayload.value.carHighlight,
                info = viewPayload.value.carInfo
            ),
            tariffsPreview = buildTariffsPreview(),
            visible = viewPayload.value.dataState != CarInfoDataState.ERROR_INFO
        )
    }

    // Lighter path for drag updates: only the tariffs preview and the scroll offset change, and
    // the rest of the state is kept.
    private fun refreshSheetOffset() {
        sheetStateFlow.value = sheetStateFlow.value.copy(
            tariffsPreview = buildTariffsPreview(),
            sheetScrollOffset = calculateSheetOffset()
        )
    }

    private fun buildTariffsPreview(): CarInfoTariffsPreviewUiData {
        return uiDataMapper.createTariffsPreview(
            collapseProgress = viewPayload.value.expandOffset,
            tariffs = tariffsData(),
            dataState = viewPayload.value.dataState
        )
    }

    // Negative offsets, including the initial -1, map to 0; values from 0 to 1 pass through
    // unchanged.
    private fun calculateSheetOffset(): Float {
        return viewPayload.value.expandOffset.takeIf { it in 0f..1f } ?: 0f
    }

    // Left padding is space3 when the model has no header icon and space2 when it has one; the
    // other sides are fixed.
    private fun buildToolbarData(): ToolbarUiData {
        val car = currentCar()
        return ToolbarUiData(
            title = carName().toCharSequenceString(),
            closeAction = viewPayload.value.dataState == CarInfoDataState.LOAD_INFO,
            padding = ToolbarUiData.Padding(
                left = if (car?.model?.header?.iconUrl.isNullOrEmpty()) {
                    Dimens.space3
                } else {
                    Dimens.space2
                },
                top = Dimens.space3,
                right = Dimens.space3,
                bottom = Dimens.space2
            )
        )
    }

    // Empty until car info is loaded.
    private fun carName(): String {
        return currentCar()?.model?.shortTitle.orEmpty()
    }

    // Shows a toast only when the debts observer holds a current one; clicks on it go through
    // onToastAction.
    private fun showToast() {
        val data = debtsToastActionStateObserver.currentToast() ?: return
        viewCommands.value = CarInfoViewCommand.ShowToast(
            data = toastNotificationUiMapper.map(data),
            clickAction = ::onToastAction
        )
    }

    private fun currentCar(): Car? {
        return viewPayload.value.carInfo?.car
    }

    // When opened by car number, the id is only known once the car is loaded
    private fun carId(): String {
        return when (val id = startParams.carInfoId) {
            is CarInfoId.Id -> id.id.value
            is CarInfoId.Number -> currentCar()?.id?.value.orEmpty()
        }
    }

    // Unlike carId(), this uses only an id from loaded car info and skips the block entirely when
    // there is none.
    private fun withCarId(block: (String) -> Unit) {
        currentCar()?.id?.value?.let(block)
    }

    // Called from onCleared depending on NewMapStartScenario: the start-app step is published when
    // the feature is on, and the map blocker when it is off.
    private fun blockMapClosestCar() {
        carsMapBlockersPublisher.publish(CarsMapBlocker.ClosestCar)
    }

    private fun blockStartAppClosestCar() {
        startAppBlockerStepPublisher.publish(StartAppBlockerStep.ClosestCar)
    }

    // Soft refresh on each resume, but only when tariffs are present. During a progress load
    // carTariffs is null, so a resume does not start a second request.
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (viewPayload.value.carTariffs != null) {
            loadTariffs(showProgress = false)
        }
    }

    // Undoes what was set on the map while the sheet was shown: controls visible, both paddings
    // zero, no shown car and no focus.
    override fun onCleared() {
        super.onCleared()
        carsMapActionsPublisher.publish(CarsMapAction.SetControlsVisibility(isVisible = true))
        carsMapActionsPublisher.publish(CarsMapAction.SetMapPadding(bottomPadding = 0))
        carsMapActionsPublisher.publish(CarsMapAction.SetBottomActionsPadding(0))
        carInfoShowPublisher.publish(null)
        carFocusPublisher.focusCar(null)
        Feature.NewMapStartScenario.ifEnabled {
            blockStartAppClosestCar()
        }.ifDisabled {
            blockMapClosestCar()
        }
    }

    // Action ids compared against clicks: RETRY_ACTION_ID against error sheet actions, and the
    // other two against click ids and Ok action ids in onTariffAction.
    companion object {
        private const val RETRY_ACTION_ID = "retry"
        private const val RETRY_TARIFFS_ACTION_ID = "tariff_retry"
        private const val EXTRA_BOOKING_ACTION_ID = "extraBooking"
    }
}
