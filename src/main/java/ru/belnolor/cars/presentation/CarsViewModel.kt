/*
 * Runs the map screen as a loop of intents. Each dispatch looks up one effect and gives it getters
 * and setters for two mutable payloads, a command sink and a way to dispatch more intents. The
 * objects payload feeds two reductions: the map state, which is posted as LiveData and passed to
 * the publisher, and the objects state, which is set in a StateFlow on the main dispatcher. The
 * controls payload feeds one LiveData. Effects get viewModelScope, so the coroutines they launch
 * in it are cancelled when the view model is cleared.
 */
package ru.belnolor.cars.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.CarsMapViewStatePublisher
import ru.belnolor.cars.domain.interactor.UserInteractionPublisher
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffectProvider
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.fos_api.domain.stats.ChatStatsUpdater
import ru.belnolor.map_new.domain.entity.NavigationMode
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

/**
 * The map screen. Every [MapIntent] goes to its effect; the effects write the objects and controls
 * payloads, which the reducers turn into the map objects, the controls and the map state the
 * fragment draws, and send commands to the fragment.
 */
@Suppress("LongParameterList")
internal class CarsViewModel(
    override val runner: CoroutineRunner,
    private val mapEffectProvider: MapEffectProvider,
    private val objectsReducer: CarsObjectsReducer,
    private val controlsReducer: CarsControlsReducer,
    private val uiReducer: CarsMapStateReducer,
    private val mapViewStatePublisher: CarsMapViewStatePublisher,
    private val dispatchersProvider: DispatchersProvider,
    private val userInteractionPublisher: UserInteractionPublisher,
    private val jobsHolder: JobsHolder,
    private val statsUpdater: ChatStatsUpdater,
) : BaseViewModel(runner) {

    /**
     * Effects read this through objectsPayloadIn, and only updateObjects replaces it. It starts
     * with no camera, empty object maps, zero bottom padding, navigation disabled and free cars
     * not allowed.
     */
    private var objectsPayload = CarsObjectsViewPayload(
        grandLocation = false,
        allowLocation = false,
        camera = null,
        zones = emptyMap(),
        gasStations = emptyMap(),
        carsHighlights = emptyMap(),
        pois = emptyMap(),
        bottomPadding = 0,
        navigationMode = NavigationMode.Disabled,
        routes = emptyMap(),
        allowClicks = true,
        allowPoi = true,
        preparedForCarsShow = false,
        freeCarsMode = FreeCarsMode.NotAllowed,
    )
    /**
     * Effects read this through controlsPayloadIn, and only updateControls replaces it.
     */
    private var controlsPayload = CarsControlsViewPayload.createDefault()

    /**
     * Only updateObjects writes this, in a coroutine on the main dispatcher, and each reduction
     * starts from the value already there.
     */
    private val objectsStateFlow = MutableStateFlow(objectsReducer.createInitialState())
    val objectsState: Flow<CarsObjectsViewState> = objectsStateFlow

    private val controlsStateData = MutableLiveData(controlsReducer.initialState())
    val controlsState: LiveData<CarsControlsViewState> = controlsStateData

    private val mapStateData = MutableLiveData(uiReducer.createEmptyState())
    /**
     * Observers get a new map state only when it isn't equal to the previous one, so payloads that
     * reduce to the same state cause no redraw.
     */
    val mapState: LiveData<CarsMapStateViewState> = mapStateData.distinctUntilChanged()

    // Commands sent before the fragment collects them (the first camera move) wait in the channel.
    private val commandsChannel = Channel<CarsViewCommand>(
        capacity = COMMANDS_BUFFER,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * receiveAsFlow hands each command to one collector only, so a second collector would split
     * the commands with the first rather than see them all.
     */
    val commands: Flow<CarsViewCommand> = commandsChannel.receiveAsFlow()

    /** Starts the map: the observers, the first loads and the start-up checks. */
    override fun onInit() {
        statsUpdater.start(viewModelScope)
        // Intents are dispatched in list order, and each effect's apply returns before the next
        // intent is looked up; what the effects launch can still finish in any order.
        dispatchAll(START_INTENTS)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Sent on every start, so the car update check repeats each time the owner comes back to
        // started.
        dispatch(MapIntent.CheckUpdateCars)
        // The start checks follow the scenario the flag selects; onStop stops either observer.
        dispatch(if (Feature.NewMapStartScenario.isEnabled) MapIntent.StartAppBlockerStep.ObserveStartAppBlockerSteps else MapIntent.CarsMapBlocker.StartObserveMapBlockers)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The same three intents are sent on every stop, whichever start scenario the flag picked
        // in onStart.
        dispatchAll(listOf(MapIntent.StopUpdateCars, MapIntent.StopUpdateCarsHighlight, MapIntent.StartAppBlockerStep.ObserveStopAppBlockerSteps))
    }

    /**
     * View intents are recorded as the last interaction before the effect lookup, so they are
     * recorded even when no effect handles them. A found effect runs synchronously on the calling
     * thread.
     */
    fun dispatch(intent: MapIntent) {
        if (intent is MapIntent.View) userInteractionPublisher.setLast(intent)
        val effect = mapEffectProvider.provide(intent) ?: return
        // The payload getters read the fields when they are called, so an effect that reads after
        // suspending sees writes made meanwhile. Commands go through trySend, which with
        // DROP_OLDEST never fails but can push out the oldest waiting command.
        effect.apply(
            intent,
            viewModelScope,
            dispatchersProvider,
            { objectsPayload },
            { controlsPayload },
            ::updateObjects,
            ::updateControls,
            { commands -> commands.forEach { commandsChannel.trySend(it) } },
            ::dispatchAll,
        )
    }

    /**
     * Goes back through dispatch, so intents an effect emits inside apply are handled before that
     * apply returns.
     */
    private fun dispatchAll(intents: List<MapIntent>) = intents.forEach(::dispatch)

    private fun updateObjects(payload: CarsObjectsViewPayload) {
        objectsPayload = payload
        val mapViewState = uiReducer.reduce(payload)
        // postValue delivers on the main thread later; if several payloads arrive first, observers
        // get only the last map state.
        mapStateData.postValue(mapViewState)
        mapViewStatePublisher.setState(mapViewState)
        // The reduction reads the objectsPayload field when the coroutine runs, not the payload
        // passed in, so after two quick updates both launched reductions can use the newer
        // payload.
        viewModelScope.launch(dispatchersProvider.mainDispatcher) {
            objectsStateFlow.value = objectsReducer.reduce(objectsStateFlow.value, objectsPayload)
        }
    }

    private fun updateControls(payload: CarsControlsViewPayload) {
        controlsPayload = payload
        // value holds what was last delivered, not a value still pending in postValue; the initial
        // state is used only if value is null.
        controlsStateData.postValue(controlsReducer.reduce(controlsStateData.value ?: controlsReducer.initialState(), payload))
    }

    override fun onCleared() {
        dispatchAll(STOP_INTENTS)
        statsUpdater.stop()
        super.onCleared()
    }

    private companion object {
        /**
         * Up to 64 commands wait for a collector; a 65th pushes out the oldest.
         */
        const val COMMANDS_BUFFER = 64

        /**
         * onInit dispatches these in this order: the map mediator first, then the observers, then
         * the loads, the radar check, the start-steps init and, last, the init flow.
         */
        @Suppress("DEPRECATION")
        val START_INTENTS = listOf(
            MapIntent.StartMapMediator,
            MapIntent.StartObserveRent,
            MapIntent.StartObserveCars,
            MapIntent.StartObserveCarModels,
            MapIntent.StartObserveCarCovers,
            MapIntent.StartObserveLocation,
            MapIntent.StartObserveCarsMapUpdateAllowing,
            MapIntent.StartObserveCarsHighlightUpdateAllowing,
            MapIntent.StartObserveTriggerUpdateCarsHighlight,
            MapIntent.StartObserveTriggerRoute,
            MapIntent.StartObserveGasStationRoute,
            MapIntent.StartObserveCarPreviewSelection,
            MapIntent.StartObserveCarsMapDeeplink,
            MapIntent.StartObserveUnreadMessages,
            MapIntent.ObserveCarSelection,
            MapIntent.ObserveMapActions,
            MapIntent.ObserveMapControls,
            MapIntent.ObserveLocationClick,
            MapIntent.ObserveFreeCarsMode,
            MapIntent.ObserveRegionChanges,
            MapIntent.ObserveUserChanges,
            MapIntent.ObserveInvoice,
            MapIntent.ObserveFeedback,
            MapIntent.ObservePoiInvalidation,
            MapIntent.ObserveRadarResult,
            MapIntent.ObserveForceDeeplinks,
            MapIntent.LoadZones,
            MapIntent.LoadRegions(initCurrentRegion = true),
            MapIntent.LoadGasStations,
            MapIntent.LoadPoi,
            MapIntent.CheckRadarStatus,
            MapIntent.InitStartAppBlockerSteps,
            MapIntent.StartInitFlow,
        )

        val STOP_INTENTS = listOf(
            MapIntent.StopMapMediator,
            MapIntent.StopUpdateCars,
            MapIntent.StopUpdateCarsHighlight,
            MapIntent.StopUpdateCarsMarkersData,
            MapIntent.StopObserveLocation,
        )
    }
}
