package ru.belnolor.belnolor_core.domain.entity

/**
 * Whether any activity of the app is started (Foreground) or none is (Background).
 */
sealed interface AppState {
    data object Foreground : AppState
    data object Background : AppState
}
