/*
 * Holds the view model's private state: the loading phase and the current Mindbox UUID.
 */
package ru.belnolor.debug.presentation

import ru.belnolor.debug.domain.entity.DebugState

internal data class DebugViewPayload(
    val state: DebugState,
    val mindboxUUID: String
)
