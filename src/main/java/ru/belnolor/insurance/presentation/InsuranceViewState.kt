/*
 * Everything the insurance screen draws from one state: toolbar, list rows, bottom buttons, and a
 * sending flag.
 */
package ru.belnolor.insurance.presentation

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.util.android.utils.recycler.UiData

data class InsuranceViewState(
    val toolbar: ToolbarUiData,
    val uiData: List<UiData>,
    val buttons: List<ActionButtonWidgetUiData>,
    val sending: Boolean,
)
