/*
 * Derives foreground or background from the set of started activities that ActivityManager
 * reports. The state is exposed both as a current value and as a StateFlow, and it starts as
 * Foreground until the first report arrives.
 */
package ru.belnolor.app.providers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.belnolor.belnolor_core.domain.entity.AppState
import ru.belnolor.belnolor_core.domain.interactor.AppStateManager
import ru.belnolor.util.android.domain.ActivityManager

class AppStateManagerImpl(
    activityManager: ActivityManager,
) : AppStateManager {

    private val state = MutableStateFlow<AppState>(AppState.Foreground)

    private val stateFlow = state.asStateFlow()

    init {
        activityManager.setStartedListener { activities ->
            updateState(activities)
        }
    }

    private fun updateState(activities: Set<*>) {
        // An empty set means Background. Any started activity means Foreground. The StateFlow does
        // not re-emit when the same state is assigned again.
        state.value = if (activities.isEmpty()) {
            AppState.Background
        } else {
            AppState.Foreground
        }
    }

    override val appState
        get() = state.value

    override fun listen(callback: (state: AppState) -> Unit) {
        // error throws IllegalStateException on every call, so observers must read appState or
        // collect appStateFlow instead.
        error("В версии приложения >= 9.10 нужно использовать AppStateManager.appState.")
    }

    override val appStateFlow
        get() = stateFlow
}
