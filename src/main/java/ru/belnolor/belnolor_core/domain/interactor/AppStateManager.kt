package ru.belnolor.belnolor_core.domain.interactor

import kotlinx.coroutines.flow.StateFlow
import ru.belnolor.belnolor_core.domain.entity.AppState

/**
 * Tells whether the app is in the foreground, now and as a flow of changes.
 */
interface AppStateManager {
    val appState: AppState
    val appStateFlow: StateFlow<AppState>
    fun listen(callback: (state: AppState) -> Unit)
    fun observeAppState(): StateFlow<AppState> = appStateFlow
}
