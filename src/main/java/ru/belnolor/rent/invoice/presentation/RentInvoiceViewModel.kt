/*
 * Drives a bottom sheet that shows the invoice for one rent. All screen state lives in a single
 * MutableStateFlow payload: load state, chosen review mark, a "code copied" flag and optional map
 * route data. Each mutation writes a new copy of that payload and then calls updateContent, and
 * the overridden getters rebuild header, items and buttons from the current value through the
 * mapper. When the invoice asks for a map, the route path is loaded and a preview bitmap is
 * requested from the view once image parameters arrive, with map state moving LoadingData,
 * LoadedData, PreviewGenerating, PreviewGenerated. Clicks lead to navigation, clipboard, share,
 * rating or the common action processor, and feedback-rate and forgotten-item results are observed
 * to patch or reload the invoice.
 */
package ru.belnolor.rent.invoice.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.ForgottenUiBlock
import ru.belnolor.common.domain.interactor.TickerProvider
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.sheets.single_sheet.SheetLoadingState
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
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
import ru.belnolor.rent.invoice.data.analytics.AnalyticsSender
import ru.belnolor.rent.invoice.domain.entity.RentInvoiceData
import ru.belnolor.rent.invoice.domain.interactor.RentInvoiceInteractor
import ru.belnolor.rent.invoice.navigation.RentInvoicePath
import ru.belnolor.rent.invoice.presentation.mapper.RentInvoiceUiDataMapper
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackTrigger
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackTriggerPublisher
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceReason
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.rents_history_api.data.RideRouteInteractor
import ru.belnolor.rents_history_api.domain.entity.RideRouteStartSource
import ru.belnolor.rents_history_api.navigation.RideDetailsStartParams
import ru.belnolor.rents_history_api.navigation.RideRouteStartParams
import ru.belnolor.ride_route_ui.domain.entity.RoutePreviewResult
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteUiState
import ru.belnolor.ride_route_ui.presentation.common.mapper.RideRouteMapOptionsMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

/**
 * The internal constructor limits creation to this module; every collaborator is passed in, and
 * coroutineRunner is also handed to the base sheet view model.
 */
class RentInvoiceViewModel internal constructor(
    override val savedStateHandle: SavedStateHandle,
    private val params: RentInvoiceStartParams,
    private val invoiceInteractor: RentInvoiceInteractor,
    private val uiDataMapper: RentInvoiceUiDataMapper,
    private val errorMapper: ErrorUiMapper,
    private val resourceManager: ResourceManager,
    private val coordinator: Coordinator<RentInvoicePath>,
    private val analyticsSender: AnalyticsSender,
    private val feedbackTriggerPublisher: RentFeedbackTriggerPublisher,
    private val tickerProvider: TickerProvider,
    private val feedbackActionsObserver: FeedbackRateActionsObserver,
    private val dispatchersProvider: DispatchersProvider,
    override val coroutineRunner: CoroutineRunner,
    private val forgottenSendResultObserver: ForgottenSendResultObserver,
    private val rideRouteMapOptionsMapper: RideRouteMapOptionsMapper,
    private val rideRouteInteractor: RideRouteInteractor,
    private val commonActionProcessor: CommonActionProcessor,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * The single source of truth for the sheet; it has no initializer because the init block below
     * builds its first value from the saved state.
     */
    private val invoiceState: MutableStateFlow<RentInvoiceViewPayload>

    /**
     * Kotlin runs initializers in textual order, so this block runs after invoiceState is declared
     * but before viewEvents exists. The first payload is Loading, with no copied code and no map
     * data.
     */
    init {
        val screenState = ScreenState.Loading<RentInvoiceData>()
        // Restores the mark stored by onSaveState, for example 4 becomes Mark.fromValue(4); when
        // nothing was saved the lookup is null and the sheet starts without a mark.
        val reviewMark = provideSavedStateHandle().get<Int>(BUNDLE_REVIEW_MARK)?.let {
            RideReviewCardData.Mark.fromValue(it)
        }
        invoiceState = createStateFlow(RentInvoiceViewPayload(screenState, reviewMark, false, null))
    }

    private val viewEvents = createSingleLiveEvent<RentInvoiceViewCommand>()

    fun getViewEvents(): SingleLiveEvent<RentInvoiceViewCommand> = viewEvents

    fun provideCoroutineRunner(): CoroutineRunner = coroutineRunner

    fun provideSavedStateHandle(): SavedStateHandle = savedStateHandle

    /**
     * Each call starts new collectors in viewModelScope, so both observers stay active for the
     * whole life of the view model.
     */
    override fun onInit() {
        super.onInit()
        observeFeedbackRateAction()
        observeForgottenSendResult()
    }

    /**
     * Stores only the mark's Int value, or null when no mark is chosen, under the same key the
     * init block reads.
     */
    fun onSaveState() {
        provideSavedStateHandle()[BUNDLE_REVIEW_MARK] = invoiceState.value.rideReviewMark?.value
    }

    /**
     * Like the other getters, this reads the payload at call time, so it reflects whatever the
     * last updateContent followed.
     */
    override fun getActionButtons(): List<UiData> = uiDataMapper.buildCloseButton(invoiceState.value.screenState)

    override fun getContentItems(): List<UiData> = uiDataMapper.buildContent(
        dataState = invoiceState.value.screenState,
        rentId = params.rentId,
        rideReviewMark = invoiceState.value.rideReviewMark,
        codeCopied = invoiceState.value.codeCopied,
        mapRoute = invoiceState.value.mapRouteData,
    )

    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.buildHeader(invoiceState.value.screenState)

    /**
     * Only a Data state with updating set gives the full overlay; Loading, Error and Data without
     * updating all map to None.
     */
    override fun getLoadingState(): SheetLoadingState {
        val screenState = invoiceState.value.screenState
        val updating = (screenState as? ScreenState.Data)?.updating.orFalse()
        return if (updating) {
            SheetLoadingState.Full
        } else {
            SheetLoadingState.None
        }
    }

    /**
     * A refresh over existing data keeps that data and sets updating through showLoading, and the
     * fetch runs on the default dispatcher. Any failure goes to handleDataLoadError instead of the
     * success path.
     */
    override fun loadData() {
        showLoading()
        viewModelScope.launchWithDefaults(
            onError = ::handleDataLoadError,
            block = {
            val invoiceData = withContext(dispatchersProvider.defaultDispatcher) {
                invoiceInteractor.getInvoice(params.rentId)
            }
            showInvoiceData(invoiceData)
            if (invoiceData.shouldLoadMap) {
                // Map data must exist before loadRoute, because updateRouteData does nothing while
                // mapRouteData is null. A new object is built on each reload, so earlier path and
                // preview parameters are replaced by the constructor's defaults.
                invoiceState.value = invoiceState.value.copy(
                    mapRouteData = MapRouteData(
                        rentId = params.rentId,
                        uiState = MapRouteUiState.LoadingData,
                    ),
                )
                loadRoute()
            }
        })
    }

    /**
     * A preview is only requested in the LoadedData state with known parameters, so this call does
     * nothing otherwise.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        generateRoutePreview()
    }

    /**
     * Stopping during generation moves the state back to LoadedData, which lets the next onResume
     * request the preview again.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        resetPreviewGenerating()
    }

    /**
     * The view reports its image parameters here; they are stored first so that
     * generateRoutePreview below can read them.
     */
    fun updatePreviewParameters(mapPreviewImageParameters: MapPreviewImageParameters) {
        updateRouteData { oldValue ->
            oldValue.copy(mapPreviewImageParameters = mapPreviewImageParameters)
        }
        updateContent()

        generateRoutePreview()
    }

    /**
     * After this the map is in PreviewGenerated, so later generateRoutePreview calls leave it
     * alone until retryLoadRoute or a reload resets the state.
     */
    fun applyPreviewResult(previewResult: RoutePreviewResult) {
        updateRouteData { oldValue ->
            oldValue.copy(
                uiState = MapRouteUiState.PreviewGenerated,
                bitmap = previewResult.bitmap,
            )
        }
        updateContent()
    }

    override fun onCloseClick() {
        finishInvoice()
    }

    /**
     * Three conditions must all hold: preview parameters are known, the state is LoadedData and a
     * route path exists. If any fails, nothing changes and no command is sent. Moving to
     * PreviewGenerating before the command keeps onResume and loadRoute from requesting a second
     * preview.
     */
    private fun generateRoutePreview() {
        val mapPreviewImageParameters = invoiceState.value.mapRouteData?.mapPreviewImageParameters
            ?: return

        // A preview is generated only once the route itself has been loaded
        val routePreview = invoiceState.value.mapRouteData
            ?.takeIf { it.uiState == MapRouteUiState.LoadedData }
            ?.let { routeData ->
                val readyRoute = routeData.routePath ?: return@let null
                // The parameter id is set to the rent id, so the stored parameters and the built
                // preview both carry this rent.
                val previewParameters = mapPreviewImageParameters.copy(id = routeData.rentId)
                updateRouteData { oldValue ->
                    oldValue.copy(
                        uiState = MapRouteUiState.PreviewGenerating,
                        mapPreviewImageParameters = previewParameters,
                    )
                }
                rideRouteMapOptionsMapper.buildRoutePreview(routeData.rentId, readyRoute, previewParameters)
            }
            ?: return

        updateContent()
        viewEvents.value = RentInvoiceViewCommand.GenerateRoutePreview(routePreview)
    }

    /**
     * Only a CancelInspection or CancelBooking reason publishes a feedback trigger for the rent;
     * every reason then navigates to Finish.
     */
    private fun finishInvoice() {
        val reason = params.reason
        if (reason is RentInvoiceReason.CancelInspection || reason is RentInvoiceReason.CancelBooking) {
            feedbackTriggerPublisher.publish(
                RentFeedbackTrigger(rentId = params.rentId),
            )
        }
        coordinator.navigate(RentInvoicePath.Finish)
    }

    /**
     * Existing data stays on screen with updating set, which getLoadingState turns into the full
     * overlay; any other state is replaced by Loading.
     */
    private fun showLoading() {
        val currentState: ScreenState<RentInvoiceData> = invoiceState.value.screenState
        invoiceState.value = invoiceState.value.copy(
            screenState = if (currentState is ScreenState.Data) {
                currentState.copy(updating = true)
            } else {
                ScreenState.Loading()
            },
        )
        updateContent()
    }

    private fun showInvoiceData(data: RentInvoiceData) {
        invoiceState.value = invoiceState.value.copy(
            screenState = ScreenState.Data(data),
        )
        updateContent()
    }

    /**
     * A failed refresh over shown data only clears updating and shows no error. A failed first
     * load becomes Error, and only then is the mapped error shown, with its retry action calling
     * loadData again.
     */
    private fun handleDataLoadError(err: Throwable) {
        val currentState = invoiceState.value.screenState
        invoiceState.value = invoiceState.value.copy(
            screenState = if (currentState is ScreenState.Data) {
                currentState.copy(updating = false)
            } else {
                ScreenState.Error(err)
            },
        )
        updateContent()

        // The state is checked after the update, so this branch runs only when the earlier state
        // was not Data.
        if (invoiceState.value.screenState is ScreenState.Error) {
            val message = errorMapper.mapError(
                error = err,
            )
            viewCommands.tryEmit(
                DeliSheetViewCommand.ShowError(
                    uiError = message,
                    onActionClick = { actionId ->
                        actionId.onRetryAction { loadData() }
                    },
                ),
            )
        }
    }

    /**
     * On success the path is stored as LoadedData and a preview is tried at once, which works only
     * if the view has already sent parameters; otherwise updatePreviewParameters starts it later.
     */
    private fun loadRoute() {
        viewModelScope.launchWithDefaults(
            block = {
                val path = withContext(dispatchersProvider.defaultDispatcher) {
                    rideRouteInteractor.getRoutePath(
                        rentId = params.rentId,
                    )
                }

                updateRouteData { oldValue ->
                    oldValue.copy(
                        uiState = MapRouteUiState.LoadedData,
                        routePath = path,
                    )
                }
                updateContent()
                generateRoutePreview()
            },
            onError = {
                val mapRouteData = invoiceState.value.mapRouteData
                if (mapRouteData?.routePath == null) {
                    // The Error state is set only when no path is known yet, so a failure after a
                    // path was loaded keeps the existing map state.
                    updateRouteData { data ->
                        data.copy(uiState = MapRouteUiState.Error)
                    }
                }
                updateContent()
            },
        )
    }

    /**
     * Only PreviewGenerating is rolled back; LoadedData, PreviewGenerated, Error and absent map
     * data are left as they are.
     */
    private fun resetPreviewGenerating() {
        if (invoiceState.value.mapRouteData?.uiState != MapRouteUiState.PreviewGenerating) {
            return
        }
        updateRouteData { oldValue ->
            oldValue.copy(uiState = MapRouteUiState.LoadedData)
        }
        updateContent()
    }

    /**
     * Silently skips when there is no map data, so callers can transform it without a null check;
     * they still call updateContent themselves.
     */
    private fun updateRouteData(
        transformValue: (MapRouteData) -> MapRouteData,
    ) {
        val oldValue = invoiceState.value.mapRouteData ?: return
        invoiceState.value = invoiceState.value.copy(
            mapRouteData = transformValue(oldValue),
        )
    }

    /**
     * A sheet that reaches the shown state while the invoice is in Error is dismissed immediately.
     */
    override fun onShown() {
        super.onShown()
        val hasError = invoiceState.value.screenState is ScreenState.Error
        if (hasError) {
            dismiss()
        }
    }

    /**
     * Branches are checked top to bottom and the first match wins, so id checks come before
     * payload type checks: an item with id "forgotten" and a Mark payload opens forgotten items,
     * not rating. Deeplinks are processed and then close the sheet, and anything unmatched goes to
     * the common action processor.
     */
    override fun onItemClick(data: ClickData) {
        val payload = data.payload
        when {
            data.id == "forgotten" -> {
                openForgotten(payload as? ForgottenUiBlock)
            }

            data.id == uiDataMapper.closeActionId() -> {
                dismiss()
            }

            data.id == uiDataMapper.copyCodeActionId() -> {
                processActionCopyPromoCode(payload as? String)
            }

            data.id == uiDataMapper.shareCodeActionId() -> {
                showShare(payload as? String)
            }

            data.id == "map_open" -> {
                openRouteMap()
            }

            data.id == "map_retry_load_route" -> {
                retryLoadRoute()
            }

            payload is RideReviewCardData.Mark -> {
                submitRating(payload)
            }

            payload is UiBlockAction.Ok && payload.actionId == "rentDetails" -> {
                openTripInfo()
            }

            payload is UiBlockAction.Deeplink -> {
                commonActionProcessor.processClick(data)
                dismiss()
            }

            else -> {
                commonActionProcessor.processClick(data)
            }
        }
    }

    /**
     * Every piece must be present: route path, a Data state, invoice data and its route block. If
     * any is missing, the click does nothing.
     */
    private fun openRouteMap() {
        val mapRouteData = invoiceState.value.mapRouteData ?: return
        val routePoints = mapRouteData.routePath ?: return
        val rentState = invoiceState.value.screenState as? ScreenState.Data ?: return
        val rentData = rentState.data as? RentInvoiceData ?: return
        val routeBlock = rentData.route ?: return
        coordinator.navigate(
            RentInvoicePath.Route(
                params = RideRouteStartParams(
                    rentId = params.rentId,
                    source = RideRouteStartSource.INVOICE,
                    rideRoutePath = routePoints,
                    routeParamsDate = routeBlock.routeParamsDate,
                ),
            ),
        )
    }

    /**
     * Without a path the route is fetched again from LoadingData. With a path and known parameters
     * the state is reset to LoadedData so that updatePreviewParameters can start a new preview.
     * With a path but no parameters nothing happens.
     */
    private fun retryLoadRoute() {
        val mapRouteData = invoiceState.value.mapRouteData
        val routePoints = mapRouteData?.routePath
        val readyImageParams = mapRouteData?.mapPreviewImageParameters
        if (routePoints == null) {
            updateRouteData { oldValue ->
                oldValue.copy(uiState = MapRouteUiState.LoadingData)
            }
            updateContent()
            loadRoute()
        } else if (readyImageParams != null) {
            updateRouteData { oldValue ->
                oldValue.copy(uiState = MapRouteUiState.LoadedData)
            }
            updatePreviewParameters(readyImageParams)
        }
    }

    /**
     * Canceled clears the chosen mark. SuccessSent removes every RateUiBlock from loaded invoice
     * data, and leaves non-Data states as they are. Errors in the flow are ignored and other
     * actions are dropped.
     */
    private fun observeFeedbackRateAction() {
        feedbackActionsObserver
            .observe()
            .onEach {
                when (it) {
                    FeedbackRateAction.Canceled -> {
                        invoiceState.value = invoiceState.value.copy(
                            rideReviewMark = null,
                        )
                        updateContent()
                    }

                    is FeedbackRateAction.SuccessSent -> {
                        val currentState = invoiceState.value.screenState
                        invoiceState.value = invoiceState.value.copy(
                            screenState = if (currentState is ScreenState.Data) {
                                val invoiceData = currentState.data
                                val filteredBlocks = invoiceData.blocks.filterNot { block -> block is RateUiBlock }
                                currentState.copy(data = invoiceData.copy(blocks = filteredBlocks))
                            } else {
                                currentState
                            },
                        )
                        updateContent()
                    }

                    else -> Unit
                }
            }.ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Only successful sends pass the filter, and each one reloads the whole invoice through
     * loadData.
     */
    private fun observeForgottenSendResult() {
        forgottenSendResultObserver.observe()
            .filter { it is ForgottenSendResult.Success }
            .onEach {
                loadData()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * A null code is copied as an empty string. The flag is reset by the delayer flow below; each
     * click starts its own collector without cancelling earlier ones.
     */
    private fun processActionCopyPromoCode(promoCode: String?) {
        analyticsSender.sendPromocodeCopy()
        resourceManager.putToClipboard(promoCode.orEmpty())
        invoiceState.value = invoiceState.value.copy(codeCopied = true)
        updateContent()

        // Reset the "copied" mark after a delay
        tickerProvider.getDelayer(3000L)
            .onEach {
                invoiceState.value = invoiceState.value.copy(codeCopied = false)
                updateContent()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * A payload that failed the cast is null here, and then neither analytics nor navigation
     * happens.
     */
    private fun openForgotten(forgottenPayload: ForgottenUiBlock?) {
        forgottenPayload ?: return
        analyticsSender.sendForgottenThings()
        coordinator.navigate(
            RentInvoicePath.Forgotten(
                params = ForgottenRootStartParams(
                    wasSent = forgottenPayload.wasSent,
                    params = ForgottenStartParams(
                        source = ForgottenSource.Invoice(rentId = params.rentId),
                        navigationPayload = forgottenPayload.navigationPayload,
                    ),
                ),
            ),
        )
    }

    /**
     * The mark is stored and shown before navigating, so the card keeps the selection; a later
     * Canceled action clears it again. The mark's Int value is passed as the rating.
     */
    private fun submitRating(payload: RideReviewCardData.Mark) {
        invoiceState.value = invoiceState.value.copy(
            rideReviewMark = payload,
        )
        updateContent()
        coordinator.navigate(
            RentInvoicePath.FeedbackRateRent(
                params = FeedbackRateRentStartParams(
                    screenType = FeedbackRateRentScreenType.INVOICE,
                    rentId = params.rentId,
                    rating = payload.value,
                ),
            ),
        )
    }

    private fun openTripInfo() {
        coordinator.navigate(
            RentInvoicePath.TripInfo(
                params = RideDetailsStartParams(
                    rentId = params.rentId,
                    title = "",
                ),
            ),
        )
    }

    /**
     * A null code is formatted as an empty string before it is sent to the view as a share
     * command.
     */
    private fun showShare(promoCode: String?) {
        analyticsSender.sendPromocodeShare()
        viewEvents.value = RentInvoiceViewCommand.ShowShare(
            promoCode = uiDataMapper.formatCode(promoCode.orEmpty()),
        )
    }

    private companion object {

        /**
         * The key shared by the init block, which reads the mark, and onSaveState, which writes
         * it.
         */
        const val BUNDLE_REVIEW_MARK = "bundle_review_mark"
    }
}
