/*
 * Loads a car preview for the start parameters and drives a preview screen over a map. A private
 * payload state flow holds the screen state, header state, collapse flag and bottom insets, and
 * every change goes through copy. After each change that affects display, the content and action
 * lists are rebuilt into a LiveData for the view. Clicks, error dismissal and sheet geometry come
 * in from the view, and map effects go out through the focus, car info, card and map-action
 * publishers. A car can only be read once loading has stored a Data state; a failed load either
 * redirects to rating info or emits a retryable error command.
 */
package ru.belnolor.car.presentation.preview

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.belnolor.car.data.analytics.CarAnalyticsSender
import ru.belnolor.car.data.interactor.preview.CarPreviewInteractor
import ru.belnolor.car.domain.entity.CarCardAction
import ru.belnolor.car.domain.entity.CarPreview
import ru.belnolor.car.domain.entity.CopyAction
import ru.belnolor.car.domain.exceptions.VehicleGoalRequiredException
import ru.belnolor.car.domain.interactor.CarCardActionPublisher
import ru.belnolor.car.domain.interactor.CarInfoShowPublisher
import ru.belnolor.car.navigation.preview.CarPreviewPath
import ru.belnolor.car.navigation.preview.CarPreviewStartParams
import ru.belnolor.car.presentation.preview.mapper.CarPreviewUiDataMapper
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarInfoId
import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.interactor.CarFocusPublisher
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.header.HeaderAdditionalState
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.rating.navigation.params.RatingGoalTargetVehicle
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.ResourceManager

class CarPreviewViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val startParams: CarPreviewStartParams,
    private val coordinator: Coordinator<CarPreviewPath>,
    private val uiDataMapper: CarPreviewUiDataMapper,
    private val interactor: CarPreviewInteractor,
    private val errorUiMapper: ErrorUiMapper,
    private val resourceManager: ResourceManager,
    private val carsMapActionsPublisher: CarsMapActionsPublisher,
    private val carInfoShowPublisher: CarInfoShowPublisher,
    private val carCardActionPublisher: CarCardActionPublisher,
    private val analyticsSender: CarAnalyticsSender,
    private val carFocusPublisher: CarFocusPublisher,
    private val actionProcessor: CommonActionProcessor,
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts as Loading with a SINGLE header, collapsing on exit and zero insets, so the first
     * rendered state is the loading one.
     */
    private val viewPayloadFlow = createStateFlow(
        CarPreviewViewPayload(
        screenState = ScreenState.Loading(),
        headerAdditionalState = HeaderAdditionalState.SINGLE,
        collapseOnExit = true,
        bottomInsets = 0
    )
    )

    /**
     * Must be declared after viewPayloadFlow, because the initial content and actions are mapped
     * from the payload while the properties are being initialized.
     */
    val viewStateLiveData = createLiveDataWithDefaults(
        CarPreviewViewState(mapContent(), mapActions())
    )
    val commandFlow = createSharedFlow<CarPreviewViewCommand>()

    override val runner: CoroutineRunner
        get() = coroutineRunner

    /**
     * Hides the map controls with animation while the preview is open; resetMapState is what shows
     * them again.
     */
    override fun onInit() {
        super.onInit()
        loadData()
        analyticsSender.sendPreviewShown()
        carsMapActionsPublisher.publish(CarsMapAction.SetControlsVisibility(isVisible = false, hideAnimated = true))
    }

    private fun close() =
        coordinator.navigate(CarPreviewPath.Close)

    /**
     * Undoes the effects of opening the preview: it clears the focused car and the shown car info,
     * and restores the map controls. It collapses the card only if the carRentInfo click has not
     * turned collapseOnExit off.
     */
    private fun resetMapState() {
        carFocusPublisher.publishFocus(null)
        carInfoShowPublisher.publish(null)
        carsMapActionsPublisher.publish(CarsMapAction.SetControlsVisibility(isVisible = true))
        if (viewPayloadFlow.value.collapseOnExit) {
            carCardActionPublisher.publish(CarCardAction.Collapse)
        }
    }

    /**
     * Called only after a redirect to rating info, so the preview leaves and the map is reset in
     * one step.
     */
    private fun exitAndReset() {
        coordinator.navigate(CarPreviewPath.Exit)
        resetMapState()
    }

    private fun mapActions() =
        uiDataMapper.buildActionButtons(viewPayloadFlow.value.screenState)

    private fun mapContent() =
        uiDataMapper.buildScreenItems(viewPayloadFlow.value.screenState, viewPayloadFlow.value.headerAdditionalState)

    /**
     * Returns null while the state is Loading or Error, because only a Data state carries a
     * preview.
     */
    private fun getCar(): Car? {
        val carPreview = (viewPayloadFlow.value.screenState as? ScreenState.Data<CarPreview>)?.data
        return carPreview?.car
    }

    /**
     * With an Id the value comes straight from the start params, so it is known before loading.
     * With a Number it comes from the loaded car and is an empty string until data arrives.
     */
    private fun getCarId(): String = when (val carInfoId = startParams.carInfoId) {
        is CarInfoId.Id -> carInfoId.id.value
        is CarInfoId.Number -> getCar()?.id?.value.orEmpty()
    }

    fun onCloseClick() = close()

    /**
     * The insets are only stored here; they take effect on the next updateMapPadding call.
     */
    fun setBottomInsets(bottom: Int) {
        viewPayloadFlow.value = viewPayloadFlow.value.copy(bottomInsets = bottom)
    }

    /**
     * Closes only while an error is still shown; if a retry has already switched the state to
     * Loading, dismissal does nothing.
     */
    fun onErrorDismissed() {
        if (viewPayloadFlow.value.screenState is ScreenState.Error) close()
    }

    fun onClick(data: ClickData) =
        handleClick(data)

    /**
     * Branches are checked in order, so the "cancel" id wins over any payload. A copy action shows
     * the copied header even when the text is null. For carRentInfo, collapseOnExit is cleared
     * before closing, so a later resetMapState skips Collapse and the published Expand remains in
     * effect.
     */
    private fun handleClick(data: ClickData) {
        val payload = data.payload
        when {
            data.id == "cancel" -> close()
            payload is CopyAction -> {
                payload.text?.let(resourceManager::putToClipboard)
                showHeaderCopied()
            }
            payload is UiBlockAction.Ok && payload.actionId == "carRentInfo" -> {
                viewPayloadFlow.value = viewPayloadFlow.value.copy(collapseOnExit = false)
                close()
                carCardActionPublisher.publish(CarCardAction.Expand)
            }
            else -> actionProcessor.processClick(data)
        }
    }

    fun clearSelection() {
        resetMapState()
    }

    /**
     * Example: a peek of 300, extra top of 40 and insets of 24 give a map padding of 340 and a
     * bottom actions padding of 316.
     */
    fun updateMapPadding(sheetPeekHeight: Int, extraTopHeight: Int) {
        carFocusPublisher.setFocusedCarId(CarId(getCarId()))
        val totalHeight = sheetPeekHeight + extraTopHeight
        carsMapActionsPublisher.publish(CarsMapAction.SetMapPadding(bottomPadding = totalHeight))
        val bottomPadding = totalHeight - viewPayloadFlow.value.bottomInsets
        carsMapActionsPublisher.publish(CarsMapAction.SetBottomActionsPadding(bottomPadding))
    }

    /**
     * Sets Loading first, so a retry replaces the previous Error state on screen. The fetch runs
     * on the IO dispatcher; on success the preview is stored as Data and its car is published to
     * the map.
     */
    private fun loadData() {
        viewPayloadFlow.value = viewPayloadFlow.value.copy(screenState = ScreenState.Loading())
        updateViewState()
        viewModelScope.launchWithDefaults(
            block = {
                val carPreview = withContext(Dispatchers.IO) {
                    interactor.getPreview(startParams.carInfoId)
                }

                viewPayloadFlow.value = viewPayloadFlow.value.copy(screenState = ScreenState.Data(carPreview))
                carInfoShowPublisher.publish(carPreview.car)
                updateViewState()
            },
            onError = { e ->
                if (e is VehicleGoalRequiredException) {
                    // Builds the rating target from the exception's vehicle: its number, title and
                    // icon URL.
                    val goalTargetVehicle = RatingGoalTargetVehicle(
                        numberPlate = e.vehicle.number,
                        spec = e.vehicle.title,
                        cpLightingUrl = e.vehicle.iconUrl
                    )
                    coordinator.navigate(
                        CarPreviewPath.RatingInfo(
                            params = RatingInfoStartParams(
                                flow = RatingInfoStartParams.Flow.GoalInfo(
                                    goalNavigationPayload = e.goal.field,
                                    targetVehicle = goalTargetVehicle
                                )
                            )
                        )
                    )
                    // After opening rating info, the preview exits and the map state is reset,
                    // instead of showing an error.
                    exitAndReset()
                } else {
                    // Any other failure stores the Error state and emits a ShowError command. Its
                    // retry callback runs loadData again.
                    viewPayloadFlow.value = viewPayloadFlow.value.copy(screenState = ScreenState.Error(e))
                    updateViewState()
                    commandFlow.tryEmit(
                        CarPreviewViewCommand.ShowError(
                            errorUiMapper.mapError(e, isRetryable = true),
                        ) { data -> onRetryAction(data) { loadData() } }
                    )
                }
            }
        )
    }

    /**
     * Shows COPIED for 2000 ms and then SINGLE again. Each copy starts its own timer, so the
     * earliest pending timer is the one that restores SINGLE.
     */
    private fun showHeaderCopied() {
        viewPayloadFlow.value = viewPayloadFlow.value.copy(
            headerAdditionalState = HeaderAdditionalState.COPIED
        )
        updateViewState()
        viewModelScope.runCoroutine {
            delay(2000)
            viewPayloadFlow.value = viewPayloadFlow.value.copy(
                headerAdditionalState = HeaderAdditionalState.SINGLE
            )
            updateViewState()
        }
    }

    /**
     * Copies the current LiveData value, which relies on the default set at creation, and rebuilds
     * both lists from the payload each time.
     */
    private fun updateViewState() {
        viewStateLiveData.value = viewStateLiveData.value?.copy(
            content = mapContent(),
            actions = mapActions()
        )
    }
    /**
     * Clears the focused car id that updateMapPadding sets.
     */
    override fun onCleared() {
        super.onCleared()
        carFocusPublisher.setFocusedCarId(null)
    }
}
