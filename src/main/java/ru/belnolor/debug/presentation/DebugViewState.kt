/*
 * Snapshot the debug screen renders: the list items, the placeholder text and the loader flag.
 */
package ru.belnolor.debug.presentation

import ru.belnolor.util.android.utils.recycler.UiData

internal data class DebugViewState(
    val uiData: List<UiData>,
    val placeholder: String,
    val loader: Boolean
)
