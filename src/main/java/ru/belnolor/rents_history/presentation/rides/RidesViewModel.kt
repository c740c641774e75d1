/*
 * Drives the ride history list: it loads pages of rides, attaches route map previews to the rides
 * that need them, and tracks in-app payment of unpaid rides. All mutable data lives in one payload
 * state flow. Every change to it is followed by publishViewState, which rebuilds the UI items
 * through the mapper and pushes them into viewState. Route data for each ride moves through the
 * states LoadingData, LoadedData, PreviewGenerating and PreviewGenerated, or Error. Preview
 * bitmaps are rendered by the view after a GenerateRoutePreviews command, and the results come
 * back through onRoutePreviewResult.
 */
package ru.belnolor.rents_history.presentation.rides

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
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
import ru.belnolor.rents_history.data.interactor.RidesInteractor
import ru.belnolor.rents_history.domain.entity.PayInfo
import ru.belnolor.rents_history.domain.entity.RideItem
import ru.belnolor.rents_history.domain.interactor.tabs.RentsSelectedTabsObserver
import ru.belnolor.rents_history.domain.interactor.unpaid.RentsUnpaidDataPublisher
import ru.belnolor.rents_history.navigation.NavigationMapper
import ru.belnolor.rents_history.navigation.RentsHistoryPath
import ru.belnolor.rents_history.presentation.common.RentsHistoryActionProcessor
import ru.belnolor.rents_history.presentation.rides.mapper.RidesUiDataMapper
import ru.belnolor.rents_history_api.data.RideRouteInteractor
import ru.belnolor.ride_route_ui.domain.entity.RoutePreviewResult
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteUiState
import ru.belnolor.ride_route_ui.presentation.common.mapper.RideRouteMapOptionsMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orFalse

internal class RidesViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val coordinator: Coordinator<RentsHistoryPath>,
    private val ridesInteractor: RidesInteractor,
    private val rideRouteInteractor: RideRouteInteractor,
    private val rentsUnpaidDataPublisher: RentsUnpaidDataPublisher,
    private val rentsSelectedTabsObserver: RentsSelectedTabsObserver,
    private val uiDataMapper: RidesUiDataMapper,
    private val routeMapOptionsMapper: RideRouteMapOptionsMapper,
    private val navigationMapper: NavigationMapper,
    private val actionProcessor: RentsHistoryActionProcessor,
    private val unpaidPayResultObserver: DebtsUnpaidPayResultObserver,
    private val openInvoiceFromTrips: Boolean,
    private val paymentOverlayPublisher: PaymentOverlayPublisher,
    private val paymentOverlayObserver: PaymentOverlayObserver,
) : BaseViewModel(coroutineRunner), DefaultLifecycleObserver {

    override val runner: CoroutineRunner
        get() = coroutineRunner

    /**
     * Holds the rides, the route map keyed by rentId, the loading and paying flags and the
     * next-page link. It must be declared before viewState, because the viewState initializer
     * reads it.
     */
    private val payloadState = createStateFlow(
        RidesViewPayload(emptyList(), LinkedHashMap(), false, false, false, false, null, null, false),
    )
    /**
     * One-shot commands for the view: toasts and requests to render route previews.
     */
    val commands = createSingleLiveEvent<RidesViewCommand>()
    @Suppress("detekt.ObservableViewState")
    val viewState = createStateFlowOf(
        RidesViewState(buildItems(), payloadState.value.isLoading, payloadState.value.hasError, hasRides()),
    )

    /**
     * Shows the full loader before the first page request, so the first viewState the view sees
     * after init is a loading one.
     */
    override fun onInit() {
        super.onInit()
        payloadState.value = payloadState.value.copy(isLoading = true)
        publishViewState()
        loadData()
        observePaymentResult()
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        // Reports that a payment overlay for rides is no longer shown, then resumes any preview
        // generation that onStop interrupted.
        paymentOverlayPublisher.onOverlayDismissed(RentsHistoryEntityType.RIDE)
        generateRoutePreviews()
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        // Previews still marked as generating when the screen stops would block
        // generateRoutePreviews forever, because it waits while any entry is generating.
        resetGeneratingPreviews()
    }

    /**
     * Stores the rendered bitmap, then starts the next batch, since this ride no longer counts as
     * generating.
     */
    fun onRoutePreviewResult(result: RoutePreviewResult) {
        updateRouteData(result.previewId) { it.applyPreviewResult(result) }
        publishViewState()
        generateRoutePreviews()
    }

    /**
     * The view reports the image size for a ride's preview slot, and only entries that have these
     * parameters can be rendered.
     */
    fun onPreviewParametersLoaded(parameters: MapPreviewImageParameters) {
        updateRouteData(parameters.id) { it.applyPreviewParameters(parameters) }
        publishViewState()
        generateRoutePreviews()
    }

    fun onLoadNextPage() {
        // Skips the call while a page is already loading or when there is no next link. A next
        // link that is null therefore means the last page has been reached.
        if (payloadState.value.isLoadingMore || payloadState.value.nextLink == null) return
        payloadState.value = payloadState.value.copy(isLoadingMore = true, hasRidesError = false)
        publishViewState()
        loadData()
    }

    fun onItemClick(data: ClickData) {
        when (val payload = data.payload) {
            is PayInfo -> {
                // Further pay taps are ignored while a payment is in progress.
                if (payloadState.value.isPaying) return
                // The processor decides whether to pay inside the app, which navigates to the
                // payment screen, or to run an overlay action, which marks a ride refresh as
                // pending for the overlay.
                actionProcessor.processPayInfo(
                    payInfo = payload,
                    onStartPayInApp = { startPayment(payload) },
                    onDoActionOverlay = {
                        paymentOverlayPublisher.markPending(RentsHistoryEntityType.RIDE)
                    },
                )
            }
            is UiBlockAction -> {
                actionProcessor.processAction(payload)
            }
            else -> {
                val item = payload as? RideItem
                when {
                    // The map retry and details actions need a RideItem payload. The two
                    // page-retry ids are matched whatever the payload is.
                    item != null && data.id == MAP_ERROR_ID -> retryRouteLoad(item)
                    item != null && data.id == uiDataMapper.rideDetailsActionId() -> openRide(item)
                    data.id == uiDataMapper.retryStartPageId() -> {
                        payloadState.value = payloadState.value.copy(isLoading = true, hasRidesError = false)
                        publishViewState()
                        loadData()
                    }
                    data.id == uiDataMapper.retryNextPageId() -> {
                        payloadState.value = payloadState.value.copy(isLoadingMore = true, hasRidesError = false)
                        publishViewState()
                        loadData()
                    }
                }
            }
        }
    }

    private fun listenSelectedTab() {
        rentsSelectedTabsObserver.getSelectedTabIdFlow()
            .onEach {
                // hasRidesError is set only when a load failed while another tab was selected.
                // Reopening the rides tab then discards the partial list and reloads from the
                // first page.
                if (it == "id_tab_rides" && payloadState.value.hasRidesError) {
                    payloadState.value = payloadState.value.copy(
                        items = emptyList(),
                        isLoading = true,
                        isLoadingMore = false,
                        hasRidesError = false,
                        hasError = false,
                        nextLink = null,
                    )
                    publishViewState()
                    loadData()
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Requests the page named by nextLink, or the first page when it is null. The same method
     * serves the first load, paging, retries and refreshes, and callers set the flags beforehand.
     */
    private fun loadData() {
        viewModelScope.launchWithDefaults(
            block = {
                val data =
                    withContext(dispatchersProvider.defaultDispatcher) {
                        ridesInteractor.getRidesData(payloadState.value.nextLink)
                    }
                val nextItems =
                    if (payloadState.value.nextLink == null) {
                        data.items
                    } else {
                        payloadState.value.items + data.items
                    }
                payloadState.value =
                    payloadState.value.copy(
                        items = nextItems,
                        isLoading = false,
                        isLoadingMore = false,
                        hasRidesError = false,
                        hasError = false,
                        nextLink = data.links?.next,
                    )
                rentsUnpaidDataPublisher.setUnpaidRides(data.unpaid)
                publishViewState()
                loadMissingRoutes()
            },
            onError = {
                if (rentsSelectedTabsObserver.get() != "id_tab_rides") {
                    payloadState.value =
                        payloadState.value.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            hasRidesError = true,
                            hasError = false,
                        )
                    publishViewState()
                } else {
                    payloadState.value =
                        payloadState.value.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            hasRidesError = false,
                            hasError = true,
                        )
                    publishViewState()
                    // An empty list already shows the full-screen error, because publishViewState
                    // sets errorLoading only when there are no items. A toast is used only when
                    // rides are already visible.
                    if (payloadState.value.items.isNotEmpty()) {
                        commands.value = RidesViewCommand.ShowToast(uiDataMapper.errorToast())
                    }
                }
            },
        )
    }

    /**
     * Fetches routes one by one, in the given order. Each loaded route moves its entry to
     * LoadedData, which makes it a candidate for preview generation.
     */
    private fun loadRoutes(ids: List<String>) {
        viewModelScope.launchWithDefaults(
            block = {
                ids.forEach { rentId ->
                    val route = withContext(dispatchersProvider.defaultDispatcher) {
                        rideRouteInteractor.getRoutePath(rentId)
                    }
                    updateRouteData(rentId) {
                        it.copy(uiState = MapRouteUiState.LoadedData, routePath = route)
                    }
                }
                publishViewState()
                generateRoutePreviews()
            },
            onError = {
                ids.forEach { rentId ->
                    if (payloadState.value.mapRoutes[rentId]?.routePath == null) {
                        updateRouteData(rentId) { it.markError() }
                    }
                }

                publishViewState()
            },
        )
    }

    private fun observePaymentOverlay() {
        // Listens for refresh requests after a ride overlay, and reloads from the first page by
        // clearing nextLink.
        paymentOverlayObserver.observeRefresh()
            .filter { it == RentsHistoryEntityType.RIDE }
            .onEach {
                payloadState.value = payloadState.value.copy(isLoading = true, nextLink = null)
                publishViewState()
                loadData()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun observePaymentResult() {
        unpaidPayResultObserver.payResults
            .filter { it.entityId != null }
            .onEach { event ->
                val item = payloadState.value.items.find { it.rentId == event.entityId }
                val hasItemWithExtraBlock = payloadState.value.items.any { it.extra != null }
                // A successful payment for a ride that is not in the loaded list still triggers a
                // silent reload when some loaded ride has an extra block, because that block may
                // depend on the payment.
                if (item == null && event is PayResultState.Success && hasItemWithExtraBlock) {
                    payloadState.value =
                        payloadState.value.copy(
                            isLoading = true,
                            nextLink = null,
                            payingRentId = null,
                            isPaying = false,
                        )
                    publishViewState()
                    loadData()
                    return@onEach
                }
                when (event) {
                    is PayResultState.InProgress -> {
                        // If the ride is not loaded, payingRentId becomes null while isPaying is
                        // still set, which blocks new pay taps.
                        payloadState.value =
                            payloadState.value.copy(payingRentId = item?.rentId, isPaying = true)
                        publishViewState()
                    }
                    is PayResultState.Success -> {
                        commands.value =
                            RidesViewCommand.ShowToast(uiDataMapper.successToast())
                        // After a successful payment the list is reloaded from the first page, so
                        // the paid ride's state comes from the server.
                        payloadState.value =
                            payloadState.value.copy(
                                isLoading = true,
                                nextLink = null,
                                payingRentId = null,
                                isPaying = false,
                            )
                        publishViewState()
                        loadData()
                    }
                    else -> {
                        // Any other result ends the paying state without reloading.
                        payloadState.value =
                            payloadState.value.copy(payingRentId = null, isPaying = false)
                        publishViewState()
                    }
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun startPayment(payInfo: PayInfo) {
        // Marks the ride as being paid before navigation. isPaying is set only later, when an
        // InProgress result arrives.
        payloadState.value = payloadState.value.copy(payingRentId = payInfo.entityId)
        publishViewState()
        coordinator.navigate(
            RentsHistoryPath.Pay(
                PayStartParams(
                    entityType = RentsHistoryEntityType.RIDE,
                    source = PayStartSource.HISTORY,
                    entityId = payInfo.entityId,
                    payFullParams = payInfo.actionId,
                    payPartsParamsPayload = payInfo.partsPayParamsPayload,
                ),
            ),
        )
    }

    private fun openRide(payload: RideItem) {
        val path =
            if (openInvoiceFromTrips) {
                navigationMapper.toRentInvoice(payload)
            } else {
                navigationMapper.toRideInfo(payload)
            }
        coordinator.navigate(path)
    }

    private fun resetGeneratingPreviews() {
        payloadState.value.mapRoutes.values
            .filter { it.uiState == MapRouteUiState.PreviewGenerating }
            .forEach { routeData ->
                if (routeData.routePath != null) {
                    updateRouteData(routeData.rentId) { it.markLoaded() }
                }
            }
        publishViewState()
    }

    /**
     * Renders at most one batch at a time. A new batch starts only when no entry is generating,
     * and it includes every entry that has both a route and preview parameters.
     */
    private fun generateRoutePreviews() {
        val hasGenerating = payloadState.value.mapRoutes.values.any {
            it.uiState == MapRouteUiState.PreviewGenerating
        }
        if (hasGenerating) return
        val previews = payloadState.value.mapRoutes.values
            .filter { it.uiState == MapRouteUiState.LoadedData && it.mapPreviewImageParameters != null }
            .mapNotNull { routeData ->
                val route = routeData.routePath ?: return@mapNotNull null
                val parameters = routeData.mapPreviewImageParameters
                // Marking the entry as generating before the command is sent keeps later calls
                // from requesting the same preview twice.
                updateRouteData(routeData.rentId) { it.markGenerating() }
                routeMapOptionsMapper.buildRoutePreview(routeData.rentId, route, parameters)
            }
        if (previews.isNotEmpty()) {
            publishViewState()
            commands.value = RidesViewCommand.GenerateRoutePreviews(previews)
        }
    }

    /**
     * Picks rides that need a map and have no route entry yet, so rides from earlier pages are not
     * fetched again. Each picked ride gets a LoadingData entry first, because updateRouteData
     * ignores ids that are absent from the map.
     */
    private fun loadMissingRoutes() {
        val ids = payloadState.value.items
            .mapNotNull { item ->
                val id = item.rentId
                val routeData = payloadState.value.mapRoutes[item.rentId]
                if (routeData?.uiState == null && item.shouldLoadMap) {
                    // The map inside the payload is changed in place. This does not emit a new
                    // payload value, so the change reaches the UI only through publishViewState.
                    payloadState.value.mapRoutes[id] = MapRouteData(id, MapRouteUiState.LoadingData)
                    id
                } else {
                    null
                }
            }
        publishViewState()
        loadRoutes(ids)
    }

    private fun hasRides(): Boolean = payloadState.value.items.isNotEmpty().orFalse()

    private fun buildItems() = uiDataMapper.mapRides(
        rideItems = payloadState.value.items,
        mapRoutes = payloadState.value.mapRoutes,
        loading = payloadState.value.isLoading,
        error = payloadState.value.hasError,
        hasNextPage = !payloadState.value.nextLink.isNullOrEmpty(),
        currentPayRideId = payloadState.value.payingRentId,
        paymentLoader = payloadState.value.isPaying,
    )

    /**
     * Every change to the payload, including changes to the route map, has to be followed by this
     * call, or the view keeps showing the old items.
     */
    private fun publishViewState() {
        val payload = payloadState.value
        viewState.value = viewState.value.copy(
            uiItems = buildItems(),
            lockLoader = payload.isLoading,
            errorLoading = payload.hasError && payload.items.isEmpty(),
            scrollable = hasRides(),
        )
    }

    /**
     * Ids without an entry are ignored, so a transform never creates a new route entry.
     */
    private fun updateRouteData(rentId: String, transform: (MapRouteData) -> MapRouteData) {
        val data = payloadState.value.mapRoutes[rentId] ?: return
        payloadState.value.mapRoutes[rentId] = transform(data)
    }

    private fun retryRouteLoad(payload: RideItem) {
        val routeData = payloadState.value.mapRoutes[payload.rentId]
        val route = routeData?.routePath
        val parameters = routeData?.mapPreviewImageParameters
        // If the route is missing, it is fetched again. If the route is present and preview
        // parameters are known, the preview step is repeated. If the route is present but
        // parameters are not yet known, nothing happens.
        when {
            route == null -> {
                updateRouteData(payload.rentId) { it.markLoading() }
                publishViewState()
                loadRoutes(ids = listOf(payload.rentId))
            }
            parameters != null -> onPreviewParametersLoaded(parameters)
        }
    }

    private fun MapRouteData.applyPreviewResult(result: RoutePreviewResult): MapRouteData = copy(
        uiState = MapRouteUiState.PreviewGenerated,
        bitmap = result.bitmap,
    )

    private fun MapRouteData.applyPreviewParameters(parameters: MapPreviewImageParameters): MapRouteData =
        copy(mapPreviewImageParameters = parameters)

    private fun MapRouteData.markLoaded(): MapRouteData = copy(
        uiState = MapRouteUiState.LoadedData,
    )

    private fun MapRouteData.markGenerating(): MapRouteData = copy(
        uiState = MapRouteUiState.PreviewGenerating,
    )

    private fun MapRouteData.markLoading(): MapRouteData = copy(
        uiState = MapRouteUiState.LoadingData,
    )

    private fun MapRouteData.markError(): MapRouteData = copy(
        uiState = MapRouteUiState.Error,
    )

    /**
     * Property initializers run in declaration order before this block, so payloadState and
     * viewState already exist when these listeners subscribe.
     */
    init {
        listenSelectedTab()
        observePaymentOverlay()
    }

    private companion object {
        /**
         * The click id of a ride's map retry action, matched in onItemClick.
         */
        const val MAP_ERROR_ID = "map_retry_load_route"
    }
}
