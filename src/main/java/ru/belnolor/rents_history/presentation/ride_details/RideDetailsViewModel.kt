/*
 * Drives the ride details screen: it loads one rent's details, optionally its map route and a
 * rendered route preview, and exposes them as a view state plus one-off commands. All mutable data
 * lives in payloadState, and every change to it is followed by publishViewState, which rebuilds
 * the whole viewState through the ui data mapper. onInit starts the first load and subscribes to
 * feedback, payment, forgotten-item and payment-overlay events, three of which can trigger a
 * reload. Clicks are routed by id or payload type to navigation, route retry, clipboard or the
 * action processor, and are ignored while a payment runs or the first load is pending. The route
 * preview runs as a handshake with the view: parameters come in, a GenerateRoutePreview command
 * goes out, and the bitmap returns through onPreviewGenerated.
 */
package ru.belnolor.rents_history.presentation.ride_details

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.ForgottenUiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.rent_route.MapRouteType
import ru.belnolor.common.domain.entity.rent_route.RentsHistoryRouteUiBlock
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.debt.domain.entity.PayResultState
import ru.belnolor.debt.domain.entity.PayStartSource
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType
import ru.belnolor.debt.domain.interactor.DebtsUnpaidPayResultObserver
import ru.belnolor.debt.navigation.PayStartParams
import ru.belnolor.debt.presentation.common.PaymentOverlayObserver
import ru.belnolor.debt.presentation.common.PaymentOverlayPublisher
import ru.belnolor.design_system.components.map_preview.MapPreviewImageParameters
import ru.belnolor.design_system.components.ride_review_card.RideReviewCardData
import ru.belnolor.feedback.domain.entity.FeedbackRateRentScreenType
import ru.belnolor.feedback.navigation.params.FeedbackRateRentStartParams
import ru.belnolor.feedback_rate.domain.entity.FeedbackRateAction
import ru.belnolor.feedback_rate.domain.entity.RateUiBlock
import ru.belnolor.feedback_rate.domain.interactor.FeedbackRateActionsObserver
import ru.belnolor.forgotten.domain.entity.ForgottenSendResult
import ru.belnolor.forgotten.domain.interactor.ForgottenSendResultObserver
import ru.belnolor.forgotten.navigation.ForgottenRootStartParams
import ru.belnolor.forgotten.navigation.ForgottenSource
import ru.belnolor.forgotten.navigation.ForgottenStartParams
import ru.belnolor.rents_history.data.interactor.RidesInteractor
import ru.belnolor.rents_history.domain.entity.PayInfo
import ru.belnolor.rents_history.domain.entity.RideDetails
import ru.belnolor.rents_history.navigation.RentsHistoryPath
import ru.belnolor.rents_history.presentation.common.RentsHistoryActionProcessor
import ru.belnolor.rents_history.presentation.ride_details.mapper.RideDetailsUiDataMapper
import ru.belnolor.rents_history_api.data.RideRouteInteractor
import ru.belnolor.rents_history_api.domain.entity.RideRouteStartSource
import ru.belnolor.rents_history_api.navigation.RideDetailsStartParams
import ru.belnolor.rents_history_api.navigation.RideRouteStartParams
import ru.belnolor.ride_route_ui.domain.entity.RoutePreviewResult
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteUiState
import ru.belnolor.ride_route_ui.presentation.common.mapper.RideRouteMapOptionsMapper
import ru.belnolor.util.android.utils.file_loader.FileLoader
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

/**
 * Lifecycle hooks drive the work: onInit loads and subscribes, onPaused saves the review mark,
 * onStop and onResume reset and re-request the route preview, and onCleared deletes a downloaded
 * file.
 */
internal class RideDetailsViewModel(
    override val savedStateHandle: SavedStateHandle,
    private val startParams: RideDetailsStartParams,
    override val runner: CoroutineRunner,
    private val uiDataMapper: RideDetailsUiDataMapper,
    private val routeOptionsMapper: RideRouteMapOptionsMapper,
    private val ridesInteractor: RidesInteractor,
    private val routeInteractor: RideRouteInteractor,
    private val feedbackRateObserver: FeedbackRateActionsObserver,
    private val dispatchers: DispatchersProvider,
    private val fileLoader: FileLoader,
    private val errorMapper: ErrorUiMapper,
    private val coordinator: Coordinator<RentsHistoryPath>,
    private val unpaidPayResultObserver: DebtsUnpaidPayResultObserver,
    private val actionProcessor: RentsHistoryActionProcessor,
    private val forgottenResultObserver: ForgottenSendResultObserver,
    private val paymentOverlayPublisher: PaymentOverlayPublisher,
    private val paymentOverlayObserver: PaymentOverlayObserver,
    private val resourceManager: ResourceManager
) : BaseViewModel(runner) {

    private companion object {
        /**
         * Holds the Int value of the chosen review mark. It is written in onPaused and read once
         * when payloadState is created, so the selection survives process recreation.
         */
        const val KEY_MARK = "bundle_ride_details_mark"
    }

    /**
     * The single source of truth for the screen. It starts in Loading with no map data, no file
     * and no lock; only the review mark can come from saved state.
     */
    private val payloadState = createStateFlow(
        RideDetailsViewPayload(
            rideReviewMark = savedStateHandle.get<Int?>(KEY_MARK)?.let { RideReviewCardData.Mark.fromValue(it) },
            screenState = ScreenState.Loading(),
            mapRouteData = null,
            fileDownloadInProgress = false,
            isScreenLocked = false,
            isLoadingPayment = false,
            filePath = null,
        )
    )

    /**
     * Every field is derived from payloadState, so this initializer must stay below payloadState's
     * declaration: Kotlin runs property initializers in order, and the build functions read
     * payloadState.
     */
    val viewState = createStateFlowOf(
        RideDetailsViewState(
            uiItems = buildViewItems(),
            buttonsUiData = buildBlocks(),
            pageHeaderData = buildHeader(),
            isEnabledScrollable = hasBlocks(),
            isEnabledLockLoader = payloadState.value.isScreenLocked
        )
    )
    val commands = createSharedFlow<RideDetailsViewCommand>()

    /**
     * Only a running payment or the first load counts as busy. During a later reload screenState
     * stays Data, so clicks are not blocked; the lock loader driven by isScreenLocked covers that
     * case instead.
     */
    private fun isBusy() = payloadState.value.isLoadingPayment ||
            payloadState.value.screenState is ScreenState.Loading

    /**
     * The first load shows the full-screen Loading state. A later reload keeps the existing Data
     * and sets isScreenLocked, so the content stays visible under a lock loader. For example,
     * after a successful payment the details already exist, so screenState stays Data and
     * isScreenLocked becomes true.
     */
    private fun loadData() {
        payloadState.value = payloadState.value.copy(
            screenState = if (currentDetails() == null) {
                ScreenState.Loading()
            } else {
                payloadState.value.screenState
            },
            isScreenLocked = currentDetails() != null
        )
        publishViewState()

        // On success the lock is released unless a payment is still in progress, because
        // isLoadingPayment is copied into isScreenLocked. On failure the screen switches to Error
        // even if data was shown, and the error dialog's retry calls loadData again.
        viewModelScope.launchWithDefaults(block = {
            val result = withContext(dispatchers.defaultDispatcher) {
                ridesInteractor.getRideDetails(startParams.rentId)
            }
            payloadState.value = payloadState.value.copy(
                screenState = ScreenState.Data(result),
                isScreenLocked = payloadState.value.isLoadingPayment
            )

            if (result.shouldLoadMap) {
                // The map state is seeded with LoadingData before loadRoute runs. updateRouteData
                // does nothing while mapRouteData is null, so without this seeding the route
                // result would be dropped.
                payloadState.value = payloadState.value.copy(
                    mapRouteData = MapRouteData(startParams.rentId, MapRouteUiState.LoadingData)
                )
                loadRoute()
            }

            publishViewState()
        }, onError = { error: Throwable ->
            payloadState.value = payloadState.value.copy(
                screenState = ScreenState.Error(error),
                isScreenLocked = payloadState.value.isLoadingPayment
            )
            publishViewState()

            showError(error) { loadData() }
        })
    }

    /**
     * Reads the route block from the details current at launch time. The month argument is sent
     * only for a PAGINATION route; in every other case it is null.
     */
    private fun loadRoute() {
        viewModelScope.launchWithDefaults(block = {
            val monthDate = currentDetails()
                ?.items
                ?.filterIsInstance<RentsHistoryRouteUiBlock>()
                ?.firstOrNull()
                ?.routeParamsDate

            val monthValue = if (
                monthDate != null && monthDate.mapRouteType == MapRouteType.PAGINATION
            ) {
                // Formats the route block's start date into the month value the route request
                // expects.
                uiDataMapper.formatDate(monthDate.startDate)
            } else {
                null
            }
            val route = withContext(dispatchers.defaultDispatcher) {
                routeInteractor.getRoutePath(startParams.rentId, monthValue)
            }

            updateRouteData {
                // After the route loads, generateRoutePreview runs. It only emits a request if the
                // view has already reported preview parameters; otherwise
                // onPreviewParametersChanged starts it later.
                it.copy(
                    uiState = MapRouteUiState.LoadedData,
                    routePath = route
                )
            }
            publishViewState()
            generateRoutePreview()
        }, onError = {
            val isLoadedMap = payloadState.value.mapRouteData?.routePath != null

            if (!isLoadedMap) {
                // A route loaded earlier is kept on a failed reload, so the map shows the error
                // state only when there was never a route.
                updateRouteData { it.copy(uiState = MapRouteUiState.Error) }
            }
            publishViewState()
        })
    }

    /**
     * Canceled clears the selected mark so the review card returns to its unselected form.
     * SuccessSent removes every RateUiBlock from the loaded details, which hides the rating card
     * without a reload. All other actions are ignored, and a non-Data state is left unchanged.
     */
    private fun observeFeedbackRateActions() {
        feedbackRateObserver
            .observe()
            .onEach { action ->
                if (action == FeedbackRateAction.Canceled) {
                    payloadState.value = payloadState.value.copy(rideReviewMark = null)
                    publishViewState()
                    return@onEach
                }
                if (action !is FeedbackRateAction.SuccessSent) return@onEach
                val payload = payloadState.value
                val state = payload.screenState
                val newState = if (state is ScreenState.Data<RideDetails>) {
                    val details = state.data
                    state.copy(data = details.copy(items = details.items.filter { it !is RateUiBlock }))
                } else {
                    state
                }
                payloadState.value = payload.copy(screenState = newState)
                publishViewState()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Reloads the details after a forgotten-item report is sent successfully; other results are
     * filtered out.
     */
    private fun observeForgottenSendResult() {
        forgottenResultObserver.observe()
            .filter { it is ForgottenSendResult.Success }
            .onEach { loadData() }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Reloads only when the payment overlay asks for a refresh of ride entities.
     */
    private fun observePaymentOverlay() {
        paymentOverlayObserver.observeRefresh()
            .filter { it == RentsHistoryEntityType.RIDE }
            .onEach { loadData() }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Every pay result state sets both flags: InProgress locks the screen and marks the payment as
     * loading, and any other state clears both.
     */
    private fun observePaymentResult() {
        unpaidPayResultObserver
            .payResults
            .onEach { payResultState ->
                val isLoadingPayment = payResultState is PayResultState.InProgress

                payloadState.value = payloadState.value.copy(
                    isScreenLocked = isLoadingPayment,
                    isLoadingPayment = isLoadingPayment
                )
                publishViewState()

                if (payResultState is PayResultState.Success) {
                    // The toast appears only when the paid entity is this rent, but the details
                    // are reloaded after any successful payment.
                    onPayResultReceived(payResultState.entityId)
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Does nothing while mapRouteData is null, that is, until loaded details have set
     * shouldLoadMap.
     */
    private fun updateRouteData(transform: (MapRouteData) -> MapRouteData) {
        val mapRouteData = payloadState.value.mapRouteData ?: return
        payloadState.value = payloadState.value.copy(mapRouteData = transform(mapRouteData))
    }

    /**
     * Rebuilds all five view fields from the current payload. Callers change payloadState first
     * and then call this, so the view never sees a partial update.
     */
    private fun publishViewState() {
        viewState.value = viewState.value.copy(
            uiItems = buildViewItems(),
            buttonsUiData = buildBlocks(),
            pageHeaderData = buildHeader(),
            isEnabledScrollable = hasBlocks(),
            isEnabledLockLoader = payloadState.value.isScreenLocked
        )
    }

    /**
     * Ignores the call while busy. It builds ride pay parameters with the DETAILS source and
     * passes the full and part payment payloads on unchanged.
     */
    private fun openPayScreen(payInfo: PayInfo) {
        if (isBusy()) return

        val payStartParams = PayStartParams(
            entityType = RentsHistoryEntityType.RIDE,
            source = PayStartSource.DETAILS,
            entityId = payInfo.entityId,
            payFullParams = payInfo.actionId,
            payPartsParamsPayload = payInfo.partsPayParamsPayload
        )
        coordinator.navigate(RentsHistoryPath.Pay(payStartParams))
    }

    /**
     * Called from onStop. A preview requested but not delivered before the screen stopped would
     * stay stuck in PreviewGenerating. Reverting it to LoadedData lets generateRoutePreview, which
     * requires LoadedData, request the preview again in onResume.
     */
    private fun resetPreviewGenerating() {
        val currentState = payloadState.value.mapRouteData?.uiState ?: return
        if (currentState != MapRouteUiState.PreviewGenerating) return

        updateRouteData { it.copy(uiState = MapRouteUiState.LoadedData) }
        publishViewState()
    }

    private fun onPayResultReceived(payResultEntityId: String) {
        if (payResultEntityId == startParams.rentId) {
            commands.tryEmit(RideDetailsViewCommand.ShowToast(uiDataMapper.createSuccessToast()))
        }
        // Reloads regardless of which entity was paid.
        loadData()
    }

    private fun buildViewItems() = uiDataMapper.createItems(
        state = payloadState.value.screenState,
        mapRoute = payloadState.value.mapRouteData,
        rentId = startParams.rentId,
        rideReviewMark = payloadState.value.rideReviewMark
    )

    /**
     * Passing isBusy lets the mapper show the buttons in a loading form during a payment or the
     * first load.
     */
    private fun buildBlocks() = uiDataMapper.mapCommonItems(
        rideDetails = currentDetails(),
        isLoadingState = isBusy()
    )

    private fun buildHeader() = uiDataMapper.createPageHeader(
        state = payloadState.value.screenState,
        fileDownloadInProgress = payloadState.value.fileDownloadInProgress
    )

    /**
     * Returns null in the Loading and Error states.
     */
    private fun currentDetails(): RideDetails? {
        return (payloadState.value.screenState as? ScreenState.Data<RideDetails>)?.data
    }

    /**
     * Scrolling is enabled only when loaded details have at least one item.
     */
    private fun hasBlocks() = currentDetails()?.items?.isNotEmpty() ?: false

    private fun goBack() {
        coordinator.navigate(RentsHistoryPath.Up)
    }

    /**
     * Runs from onFinally, so the progress is cleared after a success, a failure, or a null
     * fileUrl.
     */
    private fun hideDownloadProgress() {
        payloadState.value = payloadState.value.copy(fileDownloadInProgress = false)
        publishViewState()
    }

    /**
     * Without a fileUrl no request is made, no command is emitted, and the progress is simply
     * hidden. The file is saved as the title plus ".pdf" in cacheDirPath; for example, the title
     * "Ride 5" becomes "Ride 5.pdf".
     */
    private fun downloadFile(state: ScreenState.Data<RideDetails>, cacheDirPath: String) {
        viewModelScope.launchWithDefaults(block = {
            payloadState.value = payloadState.value.copy(fileDownloadInProgress = true)
            publishViewState()

            val details = state.data

            val fileUrl = details.fileUrl

            val file = if (fileUrl == null) null else withContext(dispatchers.defaultDispatcher) {
                fileLoader.load(
                    url = fileUrl,
                    fileName = details.title + ".pdf",
                    cacheDir = cacheDirPath,
                    expectedErrorType = PayloadErrorResponse::class.java
                )
            }

            if (file != null) {
                // Caching the path lets later calls to showFileOrDownload share this file instead
                // of downloading it again. onCleared deletes the file.
                payloadState.value = payloadState.value.copy(filePath = file.absolutePath)
                commands.tryEmit(RideDetailsViewCommand.ShowFileShare(file))
            }
        }, onError = { error ->
            handleLoadError(error, cacheDirPath)
        }, onFinally = { hideDownloadProgress() })
    }

    private fun openForgotten(forgottenPayload: ForgottenUiBlock) {
        val navigationPayload = forgottenPayload.navigationPayload

        val forgottenParams = ForgottenStartParams(
            ForgottenSource.Trip(startParams.rentId),
            navigationPayload
        )
        // wasSent is passed next to the trip-sourced params so the forgotten flow can tell whether
        // a report already exists.
        val rootParams = ForgottenRootStartParams(forgottenPayload.wasSent, forgottenParams)

        coordinator.navigate(RentsHistoryPath.Forgotten(rootParams))
    }

    /**
     * Returns silently when no route has loaded yet or the details hold no route block.
     */
    private fun openMap() {
        val route = payloadState.value.mapRouteData?.routePath ?: return
        val details = (payloadState.value.screenState as ScreenState.Data<RideDetails>).data
        val routeBlock = details.items
            .filterIsInstance<RentsHistoryRouteUiBlock>()
            .firstOrNull() ?: return

        coordinator.navigate(
            RentsHistoryPath.Route(
                RideRouteStartParams(
                    rentId = startParams.rentId,
                    source = RideRouteStartSource.DETAILS,
                    rideRoutePath = route,
                    routeParamsDate = routeBlock.routeParamsDate,
                    previewIncidents = details.incidents,
                ),
                addToStack = true
            )
        )
    }

    /**
     * Stores the mark before navigating, so the card shows the selection while the rating screen
     * is open. A Canceled action clears the mark again, and onPaused saves it.
     */
    private fun openFeedbackRate(payload: RideReviewCardData.Mark) {
        payloadState.value = payloadState.value.copy(rideReviewMark = payload)
        publishViewState()

        coordinator.navigate(
            RentsHistoryPath.FeedbackRateRent(
                FeedbackRateRentStartParams(
                    screenType = FeedbackRateRentScreenType.INVOICE,
                    rentId = startParams.rentId,
                    rating = payload.value
                )
            )
        )
    }

    private fun handleLoadError(error: Throwable, cacheDirPath: String) {
        // Retrying repeats showFileOrDownload, which reuses a cached file if one exists.
        showError(error = error) { showFileOrDownload(cacheDirPath) }
    }

    /**
     * A preview is requested only when route data, preview parameters and a routePath all exist
     * and the state is LoadedData. The parameters' id is replaced with the rentId, and the state
     * becomes PreviewGenerating. That state blocks duplicate requests from onResume or parameter
     * changes until onPreviewGenerated or resetPreviewGenerating ends it.
     */
    private fun generateRoutePreview() {
        val preview = payloadState.value.mapRouteData?.mapPreviewImageParameters?.let { imageParams ->
            payloadState.value.mapRouteData
                ?.takeIf { it.uiState == MapRouteUiState.LoadedData }
                ?.let { routeData ->
                    routeData.routePath?.let { route ->
                        val parameters = imageParams.copy(id = routeData.rentId)
                        updateRouteData {
                            it.copy(uiState = MapRouteUiState.PreviewGenerating, mapPreviewImageParameters = parameters)
                        }
                        routeOptionsMapper.buildRoutePreview(routeData.rentId, route, parameters)
                    }
                }
        }
        // A publish and a command happen only when a preview was actually built.
        preview?.let {
            publishViewState()
            commands.tryEmit(RideDetailsViewCommand.GenerateRoutePreview(it))
        }
    }

    fun onBackClick() {
        // Back is ignored while the screen is locked by a reload or a payment.
        if (payloadState.value.isScreenLocked) return
        goBack()
    }

    fun showFileOrDownload(cacheDirPath: String) {
        val state = payloadState.value.screenState
        // Does nothing before details load or while a download runs, so repeated taps never start
        // parallel downloads.
        if (state !is ScreenState.Data<RideDetails> || payloadState.value.fileDownloadInProgress) return

        val cachedFilePath = payloadState.value.filePath

        val showFileCommand = cachedFilePath?.let { RideDetailsViewCommand.ShowFileShare(File(it)) }
        if (showFileCommand != null) {
            commands.tryEmit(showFileCommand)
        } else {
            downloadFile(state, cacheDirPath)
        }
    }

    fun onErrorBack() {
        // Back from the error screen is honoured only in the Error state.
        if (payloadState.value.screenState is ScreenState.Error) {
            goBack()
        }
    }

    fun onClick(data: ClickData) {
        // The checks run in order: id matches come before payload types. A Mark payload therefore
        // opens the rating screen even if its id is "copy", and the copy branch is reached only
        // when nothing above matched.
        if (isBusy()) return

        val payload = data.payload

        when {
            data.id == "forgotten" && payload is ForgottenUiBlock -> openForgotten(payload)
            data.id == "map_open" -> openMap()
            data.id == "map_retry_load_route" -> retryRouteLoad()
            payload is RideReviewCardData.Mark -> openFeedbackRate(payload)
            payload is PayInfo -> {
                // The processor decides between paying in the app, which opens the pay screen, and
                // an overlay action. In the overlay case the ride is marked pending so a later
                // overlay refresh reloads this screen.
                actionProcessor.processPayInfo(
                    payInfo = payload,
                    onStartPayInApp = { openPayScreen(payload) },
                    onDoActionOverlay = { paymentOverlayPublisher.markPending(RentsHistoryEntityType.RIDE) }
                )
            }
            payload is UiBlockAction -> actionProcessor.processAction(payload)
            data.id == "copy" -> resourceManager.putToClipboard(data.payload as String)
        }
    }

    /**
     * With no route yet, the route is fetched again. With a route but no bitmap, the preview is
     * re-requested using the last parameters. Without parameters nothing happens.
     */
    private fun retryRouteLoad() {
        val currentState = payloadState.value.mapRouteData?.routePath
        val currentParameters = payloadState.value.mapRouteData?.mapPreviewImageParameters
        if (currentState == null) {
            updateRouteData { it.copy(uiState = MapRouteUiState.LoadingData) }
            publishViewState()
            loadRoute()
        } else if (currentParameters != null) {
            onPreviewParametersChanged(currentParameters)
        }
    }

    /**
     * Entry point for the view once it knows the preview image size. It stores the parameters and
     * immediately tries to request a preview.
     */
    fun onPreviewParametersChanged(parameters: MapPreviewImageParameters) {
        updateRouteData { it.copy(mapPreviewImageParameters = parameters) }
        publishViewState()
        generateRoutePreview()
    }

    /**
     * Ends the preview handshake by storing the rendered bitmap.
     */
    fun onPreviewGenerated(result: RoutePreviewResult) {
        updateRouteData { it.copy(uiState = MapRouteUiState.PreviewGenerated, bitmap = result.bitmap) }
        publishViewState()
    }

    override fun onPaused() {
        super.onPaused()
        // Saves the mark's Int value, or null after a cancel, under KEY_MARK.
        savedStateHandle[KEY_MARK] = payloadState.value.rideReviewMark?.value
    }

    override fun onInit() {
        super.onInit()
        // Data loading starts before the event subscriptions, so the loading state is published
        // first.
        loadData()

        observeFeedbackRateActions()
        observePaymentResult()
        observeForgottenSendResult()
        observePaymentOverlay()
    }

    override fun onCleared() {
        super.onCleared()
        // Deletes the downloaded file when the view model is cleared; runCatching swallows any
        // failure during deletion.
        payloadState.value.filePath?.let { path ->
            runCatching { File(path).deleteRecursively() }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Reports that the payment overlay was dismissed for rides, then re-requests a preview
        // that onStop may have reset.
        paymentOverlayPublisher.onOverlayDismissed(RentsHistoryEntityType.RIDE)
        generateRoutePreview()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        resetPreviewGenerating()
    }

    fun showError(error: Throwable, retryAction: () -> Unit) {
        // Errors are always shown as retryable sheets. handleActionId decides from the pressed
        // action's id whether retryAction runs.
        val errorUiState = errorMapper.mapError(error, isRetryable = true, forStyle = DialogStyle.Sheet)
        commands.tryEmit(
            RideDetailsViewCommand.ShowError(errorUiState) { errorId ->
                errorId.handleActionId { retryAction() }
            }
        )
    }
}
