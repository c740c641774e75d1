/*
 * Render state of the address search screen: toolbar, input hint, suggestion items and loader
 * flag.
 */
package ru.belnolor.address.presentation.search

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.util.android.utils.recycler.UiData

internal data class AddressSearchViewState(
    val toolbarData: ToolbarUiData,
    val inputHint: String,
    val suggestionsData: List<UiData>,
    val loader: Boolean
)
