/*
 * Tracks whether each camera is available, using camera2 CameraManager callbacks while the app is
 * in the foreground. Construction launches a collector of app state on the main dispatcher.
 * flatMapLatest swaps in a callback flow on Foreground and an empty flow on Background, and
 * cancelling the previous inner flow unregisters its callback. Each reported CameraItem replaces
 * the entry with the same camera id in a StateFlow, which getState and availabilityFlow read.
 * Entries are not cleared in the background, so they keep their last known values.
 */
package ru.belnolor.camera.domain.manager

import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import ru.belnolor.camera.domain.manager.CameraAvailabilityManager.State
import ru.belnolor.camera.domain.manager.CameraAvailabilityManager.State.CameraItem
import ru.belnolor.belnolor_core.domain.entity.AppState
import ru.belnolor.belnolor_core.domain.interactor.AppStateManager
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class CameraAvailabilityManagerImpl(
    private val appStateManager: AppStateManager,
    private val cameraManager: CameraManager,
    dispatchersProvider: DispatchersProvider,
) : CameraAvailabilityManager {

    private val scope = CoroutineScope(dispatchersProvider.mainDispatcher)

    private val stateFlow = MutableStateFlow(State(emptySet()))
    override val availabilityFlow: Flow<State> = stateFlow.asStateFlow()

    override fun getState(): State = stateFlow.value

    init {
        // The subscription starts as soon as the instance is constructed; the second lambda logs
        // the throwable it receives through Timber.
        scope.launchWithDefaults({ subscribeOnChanges() }, { Timber.e(it) })
    }

    private fun replaceItem(state: State, newCameraItem: State.CameraItem): State {
        val items = state.toMutableSet()
        // Removing by id first is needed because CameraItem equality includes isAvailable. Adding
        // ("0", false) next to ("0", true) would otherwise leave both in the set.
        items.removeAll { isSameCamera(newCameraItem, it) }
        items.add(newCameraItem)
        return State(items)
    }

    private fun isSameCamera(
        cameraItem: State.CameraItem,
        currentCameraItem: State.CameraItem,
    ): Boolean {
        return currentCameraItem.cameraId == cameraItem.cameraId
    }

    private fun createAvailabilityFlow(manager: CameraManager): Flow<State.CameraItem> {
        return callbackFlow {
            val availabilityCallback = object : CameraManager.AvailabilityCallback() {
                override fun onCameraAvailable(cameraId: String) {
                    // trySend does not suspend, so it can be called from the callback, which runs
                    // on the main looper's Handler.
                    trySend(CameraItem(cameraId, true))
                }

                override fun onCameraUnavailable(cameraId: String) {
                    trySend(CameraItem(cameraId, false))
                }
            }
            manager.registerAvailabilityCallback(availabilityCallback, Handler(Looper.getMainLooper()))
            // Keeps the flow open until its collector is cancelled, for example when flatMapLatest
            // switches to Background, and then unregisters the callback.
            awaitClose { manager.unregisterAvailabilityCallback(availabilityCallback) }
        }
    }

    // Camera availability is only tracked while the app is in the foreground
    private suspend fun subscribeOnChanges() {
        appStateManager.observeAppState()
            .flatMapLatest { state ->
                when (state) {
                    AppState.Foreground -> createAvailabilityFlow(cameraManager)
                    // The empty flow completes at once and emits nothing, so the last stored
                    // availability stays in stateFlow.
                    AppState.Background -> emptyFlow()
                }
            }
            .collect { stateFlow.update { state -> replaceItem(state, it) } }
    }
}
