/*
 * Keeps a published on/off torch state in step with the app's foreground/background state and the
 * availability of the controller's torch camera. Both the combined app-state/camera flow and the
 * public calls funnel into onStateChanged, which picks the state, emits it and drives the
 * controller. In background the wanted state is saved in forcedTorchState and restored on the next
 * foreground pass. While in foreground with the camera available, a watcher job feeds settled
 * controller changes back through forceChangeTorchState.
 */
package ru.belnolor.torch.domain.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.mapNotNull

import ru.belnolor.camera.domain.manager.CameraAvailabilityManager
import ru.belnolor.belnolor_core.domain.entity.AppState
import ru.belnolor.belnolor_core.domain.interactor.AppStateManager
import ru.belnolor.feature_toggle.domain.entity.Release
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.torch_api.domain.manager.TorchManager
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class TorchManagerImpl(
    private val appStateManager: AppStateManager,
    private val cameraAvailabilityManager: CameraAvailabilityManager,
    private val torchController: TorchController,
    dispatchersProvider: DispatchersProvider,
) : TorchManager {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and every later launch.
     */
    private val scope = CoroutineScope(dispatchersProvider.mainDispatcher + SupervisorJob())

    private val mutableStateFlow = MutableStateFlow(false)
    private val torchStateFlow = mutableStateFlow.asStateFlow()
    /**
     * Only one watcher job at a time; it is cancelled in background or when the camera is
     * unavailable.
     */
    private var torchJob: Job? = null

    /**
     * Поле хранит состояние вспышки, чтобы установить состояние только после возвращения [AppStateManager] в [AppState.Foreground]
     */
    private var forcedTorchState: Boolean? = null

    init {
        scope.launchWithDefaults({
            subscribeOnChanges()
        }, {
            Timber.e(it)
        })
    }

    override fun observeState(): Flow<Boolean> = torchStateFlow

    override fun turnOff() {
        forceChangeTorchState(false)
    }

    /**
     * Reads the published value, which stays false in background even when a state is saved for
     * the return.
     */
    override fun isOn(): Boolean = mutableStateFlow.value

    /**
     * In background the published value is false, so toggling asks for "on", which is saved until
     * foreground.
     */
    override fun toggle() {
        forceChangeTorchState(!mutableStateFlow.value)
    }

    /**
     * combine waits for both flows to emit, and mapNotNull drops lists without the torch camera,
     * so nothing happens until that camera is reported.
     */
    private suspend fun subscribeOnChanges() {
        val torchCameraId = torchController.torchCameraId
        appStateManager
            .observeAppState()
            .combine(
                cameraAvailabilityManager.availabilityFlow
                    .mapNotNull { state -> state.firstOrNull { item -> item.cameraId == torchCameraId } },
                ::Pair
            )
            .collect { (appState, cameraState) -> onStateChanged(appState, cameraState, null) }
    }

    private fun forceChangeTorchState(enabled: Boolean) {
        scope.launchWithDefaults({
            val torchCameraId = torchController.torchCameraId
            // A missing camera gives null here, which onStateChanged treats as unavailable.
            val cameraState = cameraAvailabilityManager.getState()
                .firstOrNull { item -> item.cameraId == torchCameraId }
            val appState = appStateManager.appState

            onStateChanged(appState, cameraState, enabled)
        }, {
            Timber.e(it)
        })
    }

    private suspend fun onStateChanged(
        appState: AppState,
        cameraState: CameraAvailabilityManager.State.CameraItem?,
        isTorchEnabledForce: Boolean?,
    ) {
        when (appState) {
            AppState.Foreground -> {
                // Priority is explicit request, then saved background value, then current, e.g.
                // saved true with no request turns the torch on after returning.
                val isTorchEnabled = when {
                    isTorchEnabledForce != null -> isTorchEnabledForce
                    forcedTorchState != null -> forcedTorchState!!
                    else -> mutableStateFlow.value
                }
                // Cleared so the saved value is applied only once.
                forcedTorchState = null
                mutableStateFlow.emit(isTorchEnabled)

                // The state is published even when the hardware is not touched.
                if (cameraState?.isAvailable == true && Release.v9_10_0.isEnabled) {
                    torchController.setTorchEnabled(isTorchEnabled)
                    subscribeOnTorchChanges()
                } else {
                    torchJob?.cancel()
                }
            }
            AppState.Background -> {
                // Remember the requested state, or else the one already saved, or else the current
                // one, so it can be restored on return to foreground, while the torch is switched off
                // and observers see false.
                forcedTorchState = isTorchEnabledForce ?: forcedTorchState ?: mutableStateFlow.value
                torchController.setTorchEnabled(false)
                torchJob?.cancel()
                mutableStateFlow.emit(false)
            }
        }
    }

    private fun subscribeOnTorchChanges() {
        // Prevents a second watcher from stacking up on each foreground pass.
        if (torchJob?.isActive == true) return

        val cameraId = torchController.torchCameraId
        torchJob = scope.launchWithDefaults({
            torchController.stateFlow
                .mapNotNull { state -> state.firstOrNull { item -> item.cameraId == cameraId } }
                .drop(1)
                .debounce(timeoutMillis = 1000)
                .collect { state -> forceChangeTorchState(state.isEnabled) }
        }, {
            Timber.e(it)
        })
    }

    private companion object
}
