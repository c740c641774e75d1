/*
 * Drives a screen that shows a ride route and its incidents on a map for one selected date,
 * caching routes and incidents per formatted date key. The payload StateFlow holds all shared
 * state: the caches, the camera preview, the paddings, the loading flag, the selected and last
 * loaded dates, and the incidents dialog flags. A date change runs reloadRoute, then loadRoute,
 * then loadIncidents, then showIncidents, and each step serves the cache first and fetches only on
 * a miss. Map and toast effects go out as one-shot commands on commandFlow, while the header, date
 * switcher and loader go through the viewState LiveData. The incidents dialog is opened through
 * the coordinator, receives marker taps through the publisher, and reports selection and closing
 * back through the observer.
 */
package ru.belnolor.rents_history.presentation.ride_route

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.common.domain.entity.rent_route.MapRouteType
import ru.belnolor.components.data.withActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.deli_dgis.data.DGisPolyline
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.incidentsDialogMapPadding
import ru.belnolor.design_system.mapDefaultPadding
import ru.belnolor.design_system.mapIncidentsBottomPadding
import ru.belnolor.design_system.mapRentRouteTopPadding
import ru.belnolor.design_system.mapTopPadding
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.map_new.domain.entity.ClickableMapObject
import ru.belnolor.map_new.domain.object_ids.MarkerId
import ru.belnolor.map_new.domain.object_ids.PolylineId
import ru.belnolor.rents_history.data.analytics.RentsHistoryEvents
import ru.belnolor.rents_history.data.interactor.incidents.IncidentInteractor
import ru.belnolor.rents_history.data.interactor.incidents.IncidentsDialogAction
import ru.belnolor.rents_history.data.interactor.incidents.IncidentsDialogActionObserver
import ru.belnolor.rents_history.data.interactor.incidents.IncidentsDialogActionPublisher
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.rents_history.navigation.IncidentsDialogStartParams
import ru.belnolor.rents_history.navigation.RideRoutePath
import ru.belnolor.rents_history.presentation.ride_route.mapper.RideRouteUiDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogCommonUIDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map.IncidentMapCollapsedMarkerUIData
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map.IncidentMapExpandedMarkerUIData
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map.IncidentMapUiDataMapper
import ru.belnolor.rents_history_api.data.RideRouteInteractor
import ru.belnolor.rents_history_api.navigation.RideRouteStartParams
import ru.belnolor.ride_route_ui.presentation.common.mapper.RideRouteMapOptionsMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orTrue
import timber.log.Timber

/**
 * Incident features run only when isNewRatingEnabled is set and startParams carries preview
 * incidents (see isIncidentsDisabled).
 */
class RideRouteViewModel internal constructor(
    val startParams: RideRouteStartParams,
    coroutineRunner: CoroutineRunner,
    private val coordinator: Coordinator<RideRoutePath>,
    private val dispatchersProvider: DispatchersProvider,
    private val routeInteractor: RideRouteInteractor,
    private val routeUiDataMapper: RideRouteUiDataMapper,
    private val mapOptionsMapper: RideRouteMapOptionsMapper,
    private val errorUiMapper: ErrorUiMapper,
    private val analyticsEvents: RentsHistoryEvents,
    private val analytics: Analytics,
    private val commonActionProcessor: CommonActionProcessor,
    private val isNewRatingEnabled: Boolean,
    private val incidentInteractor: IncidentInteractor,
    private val incidentMapMapper: IncidentMapUiDataMapper,
    private val incidentDialogMapper: IncidentDialogCommonUIDataMapper,
    private val collapsedMarkerMapper: IncidentMapCollapsedMarkerUIData,
    private val expandedMarkerMapper: IncidentMapExpandedMarkerUIData,
    private val dialogActionPublisher: IncidentsDialogActionPublisher,
    private val dialogActionObserver: IncidentsDialogActionObserver,
) : BaseViewModel(coroutineRunner) {

    /**
     * Held only so cancelJobs can stop an in-flight fetch when the date changes or the screen is
     * left; each new launch overwrites the reference.
     */
    private var routeJob: Job? = null
    private var incidentsJob: Job? = null

    /** Текущая дата и её маршрут */
    private val payload: MutableStateFlow<RideRouteViewPayload> by lazy {
        // Seeded with the route passed in startParams under the start date's key, so the first
        // loadRoute finds it cached and skips the route fetch. The incidents cache starts empty,
        // and selectedDate and loadedDate both start at the start date.
        val date = startParams.routeParamsDate.startDate
        createStateFlow(
            RideRouteViewPayload(
                routes = mutableMapOf(
                    routeUiDataMapper.formatDate(date) to startParams.rideRoutePath
                ),
                incidents = mutableMapOf(),
                preview = mapOptionsMapper.buildRoutePreview(
                    rentId = startParams.rentId,
                    route = startParams.rideRoutePath
                ),
                isLoading = false,
                selectedDate = date,
                loadedDate = date,
                isIncidentsDialogVisible = false,
                isNavigatingToIncidents = false,
            )
        )
    }

    /**
     * The map is marked visible only when the route type is not a rent route. The date switcher is
     * built from the payload's initial selected date, which forces the lazy payload to initialise
     * here.
     */
    val viewState: MutableLiveData<RideRouteViewState> = createLiveDataWithDefaults(
        RideRouteViewState(
            pageHeader = routeUiDataMapper.buildPageHeader(
                routeParamsDate = startParams.routeParamsDate
            ),
            dateSwitcher = routeUiDataMapper.buildDateSwitcher(
                selectedDate = payload.value.selectedDate,
                routeParamsDate = startParams.routeParamsDate
            ),
            isMapVisible = !MapRouteType.isRentRoute(startParams.routeParamsDate.mapRouteType),
            isLoading = false,
        )
    )

    /**
     * All commands are sent with tryEmit, so none of the callers suspend; commands exposes this
     * same instance.
     */
    private val commandFlow: MutableSharedFlow<RideRouteViewCommand> = createSharedFlow()
    val commands: MutableSharedFlow<RideRouteViewCommand> get() = commandFlow

    override val runner = coroutineRunner

    /**
     * The open event is logged once, at construction, before onInit starts observing dialog
     * actions.
     */
    init {
        trackRouteOpened()
    }

    override fun onInit() {
        super.onInit()
        observeIncidentsDialogActions()
    }

    /** Колбэк изменения размера фрагмента. */
    fun onMapLayoutChanged(height: Int, bottom: Int) {
        // Only the first useful layout values are kept. Once sheetHeight or bottomPadding is
        // positive, later calls return at once. For example, a first call with (120, 40) stores
        // both, and a later call is ignored because bottomPadding is 40.
        if (payload.value.sheetHeight > 0 || payload.value.bottomPadding > 0) return
        payload.value = payload.value.copy(topPadding = height, bottomPadding = bottom)
        setMapPadding(top = getMapTopPadding(), bottom = getMapBottomPadding())
    }

    /** Обработка кликов */
    fun onClick(data: ClickData) {
        // Ids are matched in order against the mapper's ids. The incidents widget opens the dialog
        // with no marker selected, and any other id goes to commonActionProcessor.
        when (data.id) {
            routeUiDataMapper.prevDateId -> shiftDate(delta = -1)
            routeUiDataMapper.nextDateId -> shiftDate(delta = 1)
            incidentMapMapper.widgetId() -> {
                // Тапнули на общую кнопку
                onIncidentMarkerClick()
            }

            else -> commonActionProcessor.processClick(data = data)
        }
    }

    /** Обработка обновления состояния */
    fun onRefresh() {
        // The cached preview is redrawn before loadRoute, so the map shows the last known route
        // while a fetch runs.
        applyRoutePreview()
        showRoutePreview()
        loadRoute()
    }

    fun onBackPressed() {
        // Jobs are cancelled before leaving so that no pending load emits commands after
        // navigation.
        cancelJobs()
        coordinator.navigate(RideRoutePath.Up)
    }

    /** Показать календарь */
    fun showDatePicker() {
        val date = payload.value.selectedDate
        // The event carries the formatted key of the currently selected date.
        analytics.logEvent(analyticsEvents.routeCalendarEvent(selectedDateKey))
        commandFlow.tryEmit(
            RideRouteViewCommand.ShowDatePickerDialog(
                uiData = routeUiDataMapper.buildDatePicker(
                    selectedDate = date,
                    routeParamsDate = startParams.routeParamsDate
                )
            )
        )
    }

    /** Выбрана дата */
    fun onDateSet(year: Int, month: Int, day: Int) {
        // Calendar.getInstance starts from now, so the chosen day keeps the current time of day;
        // month is zero-based as in Calendar.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        payload.value = payload.value.copy(selectedDate = calendar.time)
        reloadRoute()
    }

    /** Колбэк открытия и закрытия карточки с маршрутом */
    fun onSheetHeightChanged(height: Int) {
        // The sheet height is part of the top padding (see getMapTopPadding), so the padding is
        // recomputed on every change.
        payload.value = payload.value.copy(sheetHeight = height)
        setMapPadding(top = getMapTopPadding(), bottom = getMapBottomPadding())
    }

    /** Колбэк на нажатие маркера инцидента */
    fun onIncidentMarkerClick(clickedMarker: ClickableMapObject? = null) {
        // When the dialog is already open it is not opened again; the tapped marker id, or null
        // when the tap came from the widget, is passed to it through the publisher.
        if (payload.value.isIncidentsDialogVisible) {
            // Диалог уже открыт
            val incidentId = clickedMarker?.id
            dialogActionPublisher.publish(
                IncidentsDialogAction.SelectDataIncident(
                    incidentId = incidentId
                )
            )
            return
        }
        // With no incidents cached for the selected date the tap does nothing; otherwise it opens
        // the dialog, switches to expanded markers and refits the camera.
        val incidents = selectedIncident ?: return
        showIncidentDialog(clickedMarker)
        showIncidentMarkers(expandedMarkerMapper.createMarkers(incidents))
        moveCameraToRoute()
    }

    /**
     * The key is recomputed on each read, so changing selectedDate immediately switches which
     * cache entry selectedRoute and selectedIncident return.
     */
    private val selectedDateKey get() = routeUiDataMapper.formatDate(payload.value.selectedDate)

    private val selectedIncident
        get() = payload.value.incidents[selectedDateKey]

    private val selectedRoute
        get() = payload.value.routes[selectedDateKey]

    /** Обновить превью маршрута */
    private fun applyRoutePreview() {
        // When the selected date has no cached route, the current preview, possibly from another
        // date, stays in place.
        val path = selectedRoute ?: return
        val preview = mapOptionsMapper.buildRoutePreview(
            rentId = startParams.rentId,
            route = path
        )
        payload.value = payload.value.copy(preview = preview)
    }

    /** Отмена задач */
    private fun cancelJobs() {
        routeJob?.cancel()
        incidentsJob?.cancel()
    }

    /** Переключение на следующий или предыдущий дни */
    private fun shiftDate(delta: Int) {
        // Calendar.add rolls across month and year ends; for example, 31 January plus 1 gives 1
        // February.
        val calendar = Calendar.getInstance()
        calendar.time = payload.value.selectedDate
        calendar.add(Calendar.DATE, delta)
        payload.value = payload.value.copy(selectedDate = calendar.time)
        reloadRoute()
    }

    /** Вычислить внутренний нижний отступ */
    private fun getMapBottomPadding(): Int {
        // The larger incidents padding applies only when the date has incidents and a non-empty
        // route; a missing route counts as empty via orTrue. For example, a layout bottom of 40
        // with incidents on a real route gives 40 + mapIncidentsBottomPadding.
        val incidents = selectedIncident
        val route = selectedRoute
        val isRouteEmpty = route?.isRouteEmpty.orTrue()
        val incidentPadding = if (!incidents?.items.isNullOrEmpty() && !isRouteEmpty) {
            Dimens.mapIncidentsBottomPadding
        } else {
            Dimens.mapDefaultPadding
        }
        return payload.value.run { bottomPadding + incidentPadding }
    }

    /** Вычислить внутренний верхний отступ */
    private fun getMapTopPadding(): Int {
        // For rent routes the layout top from onMapLayoutChanged is added along with the rent
        // route constant; other types use only the sheet height plus mapTopPadding.
        return startParams.routeParamsDate.mapRouteType.let {
            payload.value.run {
                if (MapRouteType.isRentRoute(it)) sheetHeight + topPadding + Dimens.mapRentRouteTopPadding
                else sheetHeight + Dimens.mapTopPadding
            }
        }
    }

    /** Отобразить пустой маршрут */
    private fun showEmptyRoute() {
        // Emitting empty options under the same ids replaces the previously drawn route line and
        // distance markers.
        commandFlow.tryEmit(
            RideRouteViewCommand.ShowPolyline(
                id = PolylineId.CAR_ROUTE,
                options = DGisPolyline.Options.empty()
            )
        )
        commandFlow.tryEmit(
            RideRouteViewCommand.ShowMarkers(
                id = MarkerId.CAR_ROUTE_DISTANCE,
                options = listOf()
            )
        )
    }

    /**
     * When this is true loadIncidents never fetches, and the incident toast and markers are
     * skipped.
     */
    private fun isIncidentsDisabled(): Boolean {
        return !isNewRatingEnabled || startParams.previewIncidents.isEmpty()
    }

    /**
     * Clears the map before a new date loads. The buttons are built for the new selected date, so
     * they reflect whatever incidents are already cached for it, or none.
     */
    private fun resetMap() {
        setMapPadding(top = getMapTopPadding(), bottom = getMapBottomPadding())
        showEmptyRoute()
        showIncidentMarkers(markers = emptyList())
        showButtons()
        setLoading(isLoading = false)
    }

    /**
     * All incident markers share one id, so each call replaces the whole set and an empty list
     * clears it.
     */
    private fun showIncidentMarkers(
        markers: List<DGisMarkers.Options>,
    ) {
        commandFlow.tryEmit(
            RideRouteViewCommand.ShowMarkers(
                id = MarkerId.RENT_ROUTE_INCIDENTS,
                options = markers
            )
        )
    }

    /**
     * The widgets depend on the cached incidents and the loading flag, so this is called again
     * after either one changes.
     */
    private fun showButtons() {
        val button = incidentMapMapper.buildWidgets(
            incidentData = selectedIncident,
            selectedDate = payload.value.selectedDate,
            currentRouteParamsDate = startParams.routeParamsDate,
            isDataLoading = payload.value.isLoading
        )
        commandFlow.tryEmit(RideRouteViewCommand.ShowButton(buttonsUiData = button))
    }

    /** Обновить тосты */
    private fun updateToast() {
        // The when is checked in order, so the empty-route toast wins even when incidents are
        // disabled. A null result returns without touching the toast already shown.
        val incidents = selectedIncident
        val route = selectedRoute
        val isRouteEmpty = route?.isRouteEmpty.orTrue()
        val mapRouteType = startParams.routeParamsDate.mapRouteType
        val toastData = when {
            isRouteEmpty -> {
                routeUiDataMapper.buildEmptyRouteToast()
            }

            isIncidentsDisabled() -> {
                null
            }

            MapRouteType.isRentRoute(mapRouteType).not() -> {
                null
            }

            // A missing incidents entry counts as empty here, so for a rent route with incidents
            // enabled it falls through to the no-incidents toast.
            !incidents?.items.isNullOrEmpty() -> {
                // Есть инциденты
                null
            }

            else -> {
                // Нет инцидентов на маршруте
                incidentMapMapper.createToast()
            }
        } ?: return

        showToast(toastData)
    }

    private fun showToast(data: ToastNotificationUiData) {
        // Hiding first makes the new toast replace any one that is currently visible.
        commandFlow.tryEmit(RideRouteViewCommand.HideToast)
        commandFlow.tryEmit(RideRouteViewCommand.ShowToast(data))
    }

    private fun showIncidentDialog(clickedMarker: ClickableMapObject? = null) {
        val incidents = selectedIncident ?: return
        // The span count from the route type serves both as the dialog's maximum height and, plus
        // a constant, as the map's bottom padding below.
        val rightBottomSpan = incidentDialogMapper
            .spanCountFor(startParams.routeParamsDate.mapRouteType)

        navigateToIncidentsDialog(
            date = payload.value.selectedDate,
            data = incidents,
            maxHeight = rightBottomSpan,
            incidentId = clickedMarker?.id
        )

        setMapPadding(top = getMapTopPadding(), bottom = rightBottomSpan + Dimens.incidentsDialogMapPadding)
    }

    private fun navigateToIncidentsDialog(
        date: Date,
        data: IncidentData,
        maxHeight: Int,
        incidentId: String?
    ) {
        // The dialog is marked visible before navigating, and the pending reopen flag set by
        // reloadRoute is cleared because the reopen is happening now.
        payload.value = payload.value.copy(
            isIncidentsDialogVisible = true,
            isNavigatingToIncidents = false,
        )
        coordinator.navigate(
            RideRoutePath.IncidentsDialog(
                params = IncidentsDialogStartParams(
                    selectedDate = date,
                    incidents = data,
                    mapRouteType = startParams.routeParamsDate.mapRouteType,
                    maxHeight = maxHeight,
                    selectedIncidentId = incidentId,
                    rentId = startParams.rentId
                ),
                addToStack = false
            )
        )
    }

    /**
     * Padding is set first. An empty incident list cancels any pending dialog reopen; otherwise a
     * pending reopen opens the dialog and uses expanded markers, and without one the compact
     * markers are shown.
     */
    private fun showIncidents(data: IncidentData) {
        setMapPadding(top = getMapTopPadding(), bottom = getMapBottomPadding())
        if (data.items.isEmpty()) {
            payload.value = payload.value.copy(isNavigatingToIncidents = false)
        }
        val incidentsMarkers = if (payload.value.isNavigatingToIncidents) {
            showIncidentDialog()
            // Полноэкранное окошко
            expandedMarkerMapper.createMarkers(incidents = data)
        } else {
            // Мини плашка
            collapsedMarkerMapper.createMarkers(incidents = data)
        }

        showRoutePreview()
        updateViewState()
        showIncidentMarkers(markers = incidentsMarkers)
        showButtons()
        updateToast()
    }

    /**
     * Clears the selection and redraws the expanded markers with nothing highlighted.
     */
    private fun showExpandedIncident(incidents: IncidentData) {
        payload.value = payload.value.copy(incidentId = null, groupId = null)
        val incidentMarkers = expandedMarkerMapper.createMarkers(incidents = incidents)
        showIncidentMarkers(markers = incidentMarkers)
    }

    /**
     * Runs when the dialog reports Closed. If it was closed by reloadRoute for a date change, the
     * new date loads now, and the still-set flag makes showIncidents reopen the dialog.
     */
    private fun resetIncidentsPanel() {
        setMapPadding(top = getMapTopPadding(), bottom = getMapBottomPadding())
        payload.value = payload.value.copy(isIncidentsDialogVisible = false)
        if (payload.value.isNavigatingToIncidents) {
            loadRoute()
            return
        }
        val incidents = selectedIncident
        // Compact markers are restored only when nothing is loading and the date has incidents.
        if (!payload.value.isLoading && incidents != null) {
            // Показать мини плашку
            showIncidentMarkers(markers = collapsedMarkerMapper.createMarkers(incidents = incidents))
            moveCameraToRoute()
        }
    }

    private fun selectIncident(incidentId: String?, groupId: String?, incidents: IncidentData) {
        // The ids are stored so that a repeated tap on the same incident can be detected in
        // handleIncidentSelected.
        payload.value = payload.value.copy(incidentId = incidentId, groupId = groupId)
        val incidentsMarkers = expandedMarkerMapper.createMarkers(
            incidents = incidents,
            selectedIncidentId = incidentId,
            selectedGroupId = groupId
        )
        showIncidentMarkers(markers = incidentsMarkers)
    }

    /**
     * Tapping the selected pair again deselects it, and any other pair becomes the new selection.
     * For example, with stored ("a", null), an action ("a", null) clears the selection while ("b",
     * null) selects b; with nothing stored, a (null, null) action also takes the clearing branch.
     */
    private fun handleIncidentSelected(selectData: IncidentsDialogAction.SelectDataIncident) {
        val incidents = selectedIncident ?: return
        val newGroupId = selectData.groupId
        val newIncidentId = selectData.incidentId
        if (newIncidentId == payload.value.incidentId &&
            newGroupId == payload.value.groupId
        ) {
            showExpandedIncident(incidents = incidents)
        } else {
            selectIncident(
                incidentId = newIncidentId,
                groupId = newGroupId,
                incidents = incidents
            )
        }
    }

    /** Перезапросить маршрут и инциденты */
    private fun reloadRoute() {
        // Hides the toast, stops pending loads and clears the map before anything new is drawn.
        commandFlow.tryEmit(RideRouteViewCommand.HideToast)
        cancelJobs()
        resetMap()
        // With the dialog open it is closed first and loading is deferred to resetIncidentsPanel,
        // which runs when a Closed action is observed.
        if (payload.value.isIncidentsDialogVisible) {
            payload.value = payload.value.copy(isNavigatingToIncidents = true)
            coordinator.navigate(RideRoutePath.Up)
            return
        }
        loadRoute()
    }

    /** Вернуться к последней загруженной дате */
    private fun onDateChanged() {
        // Used when an incidents error is dismissed. It returns to the last date whose load
        // succeeded and reloads it from the caches where possible. For example, loaded day 10,
        // shifted to day 11, fetch failed: dismissing selects day 10 again.
        val newDate = payload.value.loadedDate
        if (newDate == payload.value.selectedDate) return
        payload.value = payload.value.copy(selectedDate = newDate)
        reloadRoute()
    }

    /** Подгрузить инциденты */
    private fun loadIncidents() {
        // With incidents disabled, only the route and the toast are shown and the loader is
        // stopped.
        if (isIncidentsDisabled()) {
            showRoutePreview()
            setLoading(isLoading = false)
            updateToast()
            return
        }
        // Cached incidents are shown without a fetch.
        val incidents = selectedIncident
        if (incidents != null) {
            setLoading(isLoading = false)
            showIncidents(data = incidents)
            return
        }
        setLoading(isLoading = true)
        // The date and key are captured before launch, so the result is stored under the date that
        // was requested; loadedDate moves only after a successful fetch.
        val date = payload.value.selectedDate
        val dateKey = routeUiDataMapper.formatDate(date)
        incidentsJob = viewModelScope.launchWithDefaults(
            block = {
                val data = withContext(dispatchersProvider.defaultDispatcher) {
                    // The fetch runs on the default dispatcher, and the rest of the block resumes
                    // on the launching context.
                    incidentInteractor.getIncidentsData(rentId = startParams.rentId, dateAt = dateKey)
                }
                val updatedIncidents = payload.value.incidents.toMutableMap().apply {
                    // The map is copied and the payload replaced instead of mutating the current
                    // map in place.
                    put(key = dateKey, value = data)
                }
                payload.value = payload.value.copy(
                    incidents = updatedIncidents,
                    loadedDate = date
                )
                setLoading(isLoading = false)
                showIncidents(data = data)
            },
            onError = {
                setLoading(isLoading = false)
                val clickParams: (Any?) -> Unit = { actionId ->
                    withActionId(actionId as? String) { loadIncidents() }
                }
                val dialogParams = errorUiMapper.mapError(it, isRetryable = true, forStyle = DialogStyle.Sheet)
                commandFlow.tryEmit(
                    RideRouteViewCommand.ShowError(
                        uiError = dialogParams,
                        onActionClick = clickParams,
                        dismissAction = { clickData: Any? ->
                            if (clickData == null) {
                                // Click data is null only for a dismissal without an action, and
                                // in that case the selection returns to the last loaded date.
                                onDateChanged()
                            }
                        }
                    )
                )
            }
        )
    }

    /** Подгрузить маршрут */
    private fun loadRoute() {
        // A cached route goes straight to the incidents step. The loader started here is stopped
        // in loadIncidents, so it stays on across both fetches.
        cancelJobs()
        if (selectedRoute != null) {
            applyRoutePreview()
            loadIncidents()
            return
        }
        setLoading(isLoading = true)
        routeJob = viewModelScope.launchWithDefaults(
            block = {
                val dateKey = selectedDateKey
                val path = withContext(dispatchersProvider.defaultDispatcher) {
                    // Same dispatcher switch as the incidents fetch.
                    routeInteractor.getRoutePath(rentId = startParams.rentId, dateAt = dateKey)
                }
                val updatedRoutes = payload.value.routes.toMutableMap().apply {
                    // On success the route is cached, the preview is rebuilt from it, and loading
                    // continues with incidents.
                    put(key = dateKey, value = path)
                }
                payload.value = payload.value.copy(routes = updatedRoutes)
                applyRoutePreview()
                loadIncidents()
            },
            onError = {
                // Заглушка с маршрутом
                showRoutePreview()
                setLoading(isLoading = false)
                val clickParams: (Any?) -> Unit = { actionId ->
                    withActionId(actionId as? String) { loadRoute() }
                }
                val dialogParams = errorUiMapper.mapError(
                    error = it,
                    isRetryable = true,
                    forStyle = DialogStyle.Sheet
                )
                commandFlow.tryEmit(
                    RideRouteViewCommand.ShowError(
                        uiError = dialogParams,
                        onActionClick = clickParams
                    )
                )
            }
        )
    }

    /** Отступы внутри карты */
    private fun setMapPadding(
        top: Int = 0,
        left: Int = Dimens.mapDefaultPadding,
        right: Int = Dimens.mapDefaultPadding,
        bottom: Int = 0
    ) {
        // Left and right default to the standard map padding, and top and bottom default to 0,
        // although every caller here passes both.
        commandFlow.tryEmit(
            RideRouteViewCommand.SetMapPadding(
                left = left,
                top = top,
                right = right,
                bottom = bottom
            )
        )
    }

    /** Переместить камеру внутри карты, чтобы полностью вместелся маршрут */
    private fun moveCameraToRoute() {
        // Fits the current preview's camera points, so it must follow applyRoutePreview in order
        // to frame a newly loaded route.
        commandFlow.tryEmit(
            RideRouteViewCommand.MoveCamera(
                coordinates = payload.value.preview.cameraPoints
            )
        )
    }

    /** Обновить состояние */
    private fun updateViewState() {
        // A null current value stays null. isMapVisible is never changed after construction.
        viewState.value = viewState.value?.copy(
            pageHeader = routeUiDataMapper.buildPageHeader(startParams.routeParamsDate),
            dateSwitcher = routeUiDataMapper.buildDateSwitcher(
                selectedDate = payload.value.selectedDate,
                routeParamsDate = startParams.routeParamsDate
            ),
            isLoading = payload.value.isLoading
        )
    }

    /** Установить состояния лоадера */
    private fun setLoading(isLoading: Boolean) {
        // Repeated calls with the same value are ignored, so the view state updates only on real
        // transitions.
        if (payload.value.isLoading == isLoading) {
            return
        }
        payload.value = payload.value.copy(isLoading = isLoading)
        updateViewState()
    }

    /** Обновить заглушку с картой */
    private fun showRoutePreview() {
        // Draws the preview's route line and distance pins, then refits the camera to them.
        val preview = payload.value.preview
        commandFlow.tryEmit(
            RideRouteViewCommand.ShowPolyline(
                id = PolylineId.CAR_ROUTE,
                options = preview.routePoints
            )
        )
        commandFlow.tryEmit(
            RideRouteViewCommand.ShowMarkers(
                id = MarkerId.CAR_ROUTE_DISTANCE,
                options = preview.pins
            )
        )
        moveCameraToRoute()
    }

    private fun trackRouteOpened() {
        val params = startParams.routeParamsDate
        if (!MapRouteType.isRentRoute(params.mapRouteType)) {
            return
        }
        // Days are counted inclusively from the milliseconds between the start and end dates:
        // toDays truncates and one is added, so 36 hours gives 1 + 1 = 2 and equal dates give 1.
        // Only rent routes are logged.
        val duration = params.endDate.time - params.startDate.time
        val days = TimeUnit.MILLISECONDS.toDays(duration).toInt() + 1
        val source = startParams.source
        with(analyticsEvents) {
            analytics.logEvent(routeButtonEvent(duration = days, source = source))
        }
    }

    private fun observeIncidentsDialogActions() {
        // Actions are collected in viewModelScope. An exception from upstream or from the handlers
        // is logged by catch, and the collection then ends.
        dialogActionObserver.actions
            .onEach { action ->
                when (action) {
                    is IncidentsDialogAction.SelectDataIncident -> {
                        handleIncidentSelected(selectData = action)
                    }

                    is IncidentsDialogAction.Closed -> resetIncidentsPanel()
                }
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }
}
