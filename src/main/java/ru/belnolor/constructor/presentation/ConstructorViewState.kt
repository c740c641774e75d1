/*
 * Immutable screen state: toolbar, loader flag, list items and footer, rebuilt by the view model
 * with copy.
 */
package ru.belnolor.constructor.presentation

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.constructor.presentation.data.ConstructorFooterUiData
import ru.belnolor.util.android.utils.recycler.UiData

data class ConstructorViewState(
    val toolbar: ToolbarUiData,
    val loader: Boolean,
    val uiData: List<UiData>,
    val footer: ConstructorFooterUiData,
)
