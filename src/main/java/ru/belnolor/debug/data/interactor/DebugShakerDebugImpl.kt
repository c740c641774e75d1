/*
 * Runs a shake detector that opens the debug screen while the app is in the foreground and shaking
 * is allowed. App state arrives from AppStateManager, and availability comes from setAvailable.
 * Both paths go through onStateChanged, which compares the new pair with the cached last pair. It
 * then starts or stops the shaker and updates the caches. shake() starts listening to app state.
 */
package ru.belnolor.debug.data.interactor

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.debug.domain.interactor.DebugShaker
import ru.belnolor.debug.domain.interactor.DebugShakerPublisher
import ru.belnolor.debug.navigation.starter.DebugScreenFromShakeStarter
import ru.belnolor.deli_shaker.DeliShaker
import ru.belnolor.belnolor_core.domain.entity.AppState
import ru.belnolor.belnolor_core.domain.interactor.AppStateManager
import ru.belnolor.feature_toggle.domain.entity.Release
import ru.belnolor.feature_toggle.selectByToggle
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.orTrue
import timber.log.Timber

class DebugShakerDebugImpl(
    private val context: Context,
    private val deliShaker: DeliShaker,
    private val debugScreenStarter: DebugScreenFromShakeStarter,
    private val appStateManager: AppStateManager,
    dispatchersProvider: DispatchersProvider
) : DebugShaker, DebugShakerPublisher {

    /**
     * Uses the main dispatcher, so collected app states reach onStateChanged on the main thread.
     */
    private val scope = CoroutineScope(dispatchersProvider.mainDispatcher)

    private val stateCache = InMemoryCache<AppState>()
    private val availableCache = InMemoryCache<Boolean>()

    /**
     * Until a state has been cached, the app counts as in the background.
     */
    private fun readState() = stateCache.value ?: AppState.Background

    /**
     * An unset availability counts as true.
     */
    private fun readAvailable() = availableCache.value.orTrue()

    private fun onStateChanged(appState: AppState, available: Boolean) {
        // Skips repeated pairs. setAvailable(true) before any app state matches the defaults
        // (Background, true), so it returns without caching anything.
        if (appState == readState() && available == readAvailable()) return

        // Only the pair Foreground and available starts the shaker. Every other combination stops
        // it.
        if (appState is AppState.Foreground && available) {
            deliShaker.startWithVibration(context) {
                debugScreenStarter.start(context)
            }
        } else {
            deliShaker.stop()
        }

        // The caches are written after acting, so the next call compares against what was just
        // applied.
        stateCache.value = appState
        availableCache.value = available
    }

    private suspend fun collectAppState() {
        appStateManager.appStateFlow.collect { appState ->
            onStateChanged(appState = appState, available = readAvailable())
        }
    }

    override fun shake() {
        // The release toggle picks one of two ways to listen: a callback on appStateManager, or
        // collecting appStateFlow in scope with errors logged.
        Release.v9_10_0.selectByToggle({
            appStateManager.listen { appState ->
                onStateChanged(appState = appState, available = readAvailable())
            }
        }, {
            scope.launchWithDefaults(
                block = { collectAppState() },
                onError = { Timber.e(it) }
            )
        })
    }

    override fun setAvailable(available: Boolean) {
        // Keeps the last known app state and changes only availability.
        onStateChanged(appState = readState(), available = available)
    }
}
