/*
 * Tracks the torch on/off state of the device's cameras and lets callers switch the torch of the
 * first listed camera. When the release flag is on, construction starts a subscription to app
 * state. While the app is in the foreground, a torch callback feeds each change into an immutable
 * State held in a StateFlow, which keeps one item per camera id. Going to the background cancels
 * that callback flow, which unregisters the callback but keeps the last known items.
 */
package ru.belnolor.torch.domain.manager

import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import ru.belnolor.belnolor_core.domain.entity.AppState
import ru.belnolor.belnolor_core.domain.interactor.AppStateManager
import ru.belnolor.feature_toggle.domain.entity.Release
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class TorchController(
    private val appStateManager: AppStateManager,
    private val cameraManager: CameraManager,
    dispatchersProvider: DispatchersProvider,
) {

    private val coroutineScope: CoroutineScope =
        CoroutineScope(dispatchersProvider.mainDispatcher)
    /**
     * Resolved once at construction, and torchCameraId exposes the same value, so later camera
     * changes are not picked up.
     */
    private val cameraId = fetchCameraId(cameraManager)

    private val mutableStateFlow = MutableStateFlow(State(emptySet()))

    val stateFlow: Flow<State> = mutableStateFlow.asStateFlow()
    val torchCameraId = cameraId

    init {
        // With the flag off, nothing updates the flow and stateFlow stays at the empty State.
        if (Release.v9_10_0.isEnabled()) {
            coroutineScope.launchWithDefaults(
                { subscribeOnChanges() },
                { e -> Timber.e(e) },
            )
        }
    }

    // Replaces any item of the same camera with the new one.
    private fun withTorchItem(state: State, newTorchItem: State.TorchItem): State {
        val torches = state.toMutableSet()
        // Needed because TorchItem equality includes isEnabled, so add alone would keep both
        // entries; e.g. {A:false} plus A:true becomes {A:true}, not {A:false, A:true}.
        torches.removeAll { isSameCamera(newTorchItem, it) }
        torches.add(newTorchItem)
        // State does not override equals, so every update counts as a new value and is emitted
        // even if the contents match.
        return State(items = torches)
    }

    private fun isSameCamera(item: State.TorchItem, item1: State.TorchItem) =
        item1.cameraId == item.cameraId

    // Falls back to an empty id when no camera is available.
    private fun fetchCameraId(cameraManager: CameraManager): String {
        return runCatching {
            // An empty id list makes index 0 throw, which runCatching turns into the empty-id
            // fallback.
            cameraManager.cameraIdList[0]
        }.getOrDefault("")
    }

    /**
     * flatMapLatest cancels the previous inner flow on each new app state, so a Background
     * emission closes the torch channel and its callback.
     */
    private suspend fun subscribeOnChanges() =
        appStateManager.observeAppState()
            .flatMapLatest { appState ->
                when (appState) {
                    AppState.Foreground -> {
                        torchAvailabilityFlow(cameraManager)
                    }
                    AppState.Background -> {
                        emptyFlow()
                    }
                }
            }
            .collect { item ->
                mutableStateFlow.update { state -> withTorchItem(state, item) }
            }

    private fun torchAvailabilityFlow(manager: CameraManager): Flow<State.TorchItem> =
        channelFlow {
            // Posts torch callbacks to the main thread.
            val handler = Handler(Looper.getMainLooper())
            val callback = object : CameraManager.TorchCallback() {
                override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                    // trySend does not suspend, so it can be called from the plain callback.
                    trySend(State.TorchItem(cameraId, enabled))
                }
            }
            manager.registerTorchCallback(callback, handler)
            // Keeps the flow open until its collector is cancelled, then unregisters the callback.
            awaitClose { manager.unregisterTorchCallback(callback) }
        }

    fun setTorchEnabled(isEnabled: Boolean) {
        // Exceptions, such as one caused by an empty camera id, are discarded, and stateFlow
        // reports the change only through the callback.
        runCatching {
            cameraManager.setTorchMode(cameraId, isEnabled)
        }
    }

    class State(items: Collection<TorchItem>) : Set<State.TorchItem> {

        /**
         * Copies the input, so later changes to the passed collection do not alter this State.
         */
        private val items = HashSet(items)

        override fun contains(element: TorchItem): Boolean = items.contains(element)

        override fun containsAll(elements: Collection<TorchItem>): Boolean =
            items.containsAll(elements)

        override val size: Int get() = items.size

        override fun isEmpty(): Boolean = items.isEmpty()
        override fun iterator(): Iterator<TorchItem> = items.iterator()

        class TorchItem(
            val cameraId: String,
            val isEnabled: Boolean,
        ) {

            // Compares both fields, so the same camera with a different state is a distinct
            // element.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TorchItem) return false

                if (cameraId != other.cameraId) return false
                if (isEnabled != other.isEnabled) return false

                return true
            }

            override fun hashCode(): Int {
                var result = cameraId.hashCode()
                result = 31 * result + isEnabled.hashCode()
                return result
            }

            override fun toString(): String {
                return "TorchItem(cameraId=$cameraId, isEnabled=$isEnabled)"
            }
        }
    }
}
