package ru.belnolor.debug.presentation

/**
 * Snapshot rendered by the screen; placeholder holds the mapper's message for the current state.
 */
internal data class DebugViewState(
    val uiData: List<Any>,
    val placeholder: String,
    val loader: Boolean
)
