/*
 * Bundles all one chip needs to render (id, content, size, style, state and optional action) as a
 * UiData item; only configurationData is required, and the rest default to a Big, Main-styled,
 * Normal chip with no action.
 */
package ru.belnolor.design_system.compose.chip

import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.util.android.utils.recycler.UiData

data class ChipComposeUiData(
    val id: String = "",
    val configurationData: ChipConfigurationData,
    val size: ChipComposeSize = ChipComposeSize.Big,
    val style: ChipComposeStyle = ChipComposeStyle.Main,
    val componentState: ComponentState = ComponentState.Normal,
    val uiAction: UiAction? = null,
) : UiData
