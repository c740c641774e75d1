/*
 * Maps the set of started activities to a foreground or background AppState, in the same way as
 * the newer implementation. In addition, listen installs a started listener that calls a callback
 * when the state changes. The init listener feeds only the flow. The listen path also tracks its
 * own last state in stateCache.
 */
package ru.belnolor.app.providers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.belnolor.belnolor_core.domain.entity.AppState
import ru.belnolor.belnolor_core.domain.interactor.AppStateManager
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.domain.InMemoryCache

@Deprecated("")
class AppStateManagerImplOld(
    private val activityManager: ActivityManager
) : AppStateManager {

    /**
     * Holds the last state seen by notifyStateChanged only, separately from mutableState, so
     * callback deduplication follows the listen path's own history.
     */
    private val stateCache = InMemoryCache<AppState>()

    private val mutableState = MutableStateFlow<AppState>(AppState.Foreground)

    private val stateFlow = mutableState.asStateFlow()

    init {
        activityManager.setStartedListener { activities ->
            updateState(activities)
        }
    }

    private fun updateState(activities: Set<*>) {
        mutableState.value = if (activities.isEmpty()) {
            // приложение полностью свернуто
            AppState.Background
        } else {
            // приложение уже отображено (или скоро будет отображено)
            AppState.Foreground
        }
    }

    private fun notifyStateChanged(callback: (state: AppState) -> Unit, activities: Set<*>) {
        val appState = if (activities.isEmpty()) {
            AppState.Background
        } else {
            AppState.Foreground
        }
        val oldAppState = stateCache.value
        stateCache.value = appState
        // The callback and the flow update fire only on a transition. For example, activity sets
        // of size 1 and then 2 both map to Foreground, so the callback runs once.
        if (oldAppState != appState) {
            callback(appState)
            mutableState.value = appState
        }
    }

    override val appState
        get() = mutableState.value

    override fun listen(callback: (state: AppState) -> Unit) {
        activityManager.setStartedListener { activities ->
            notifyStateChanged(callback, activities)
        }
    }

    override val appStateFlow
        get() = stateFlow
}
