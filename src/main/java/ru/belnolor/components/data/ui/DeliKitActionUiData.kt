/*
 * List item for a DeliKit action row with a title, an optional subtitle and icon, a visual state
 * and an enabling state.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.deli_ui_kit.action.DeliActionState
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Unlike the arrow and check items, clickData has no default here, so every caller must pass one.
 */
data class DeliKitActionUiData(
    val id: String,
    val title: CharSequence,
    val subTitle: CharSequence = "",
    val icon: Any? = null,
    val state: DeliActionState = DeliActionState.Sausage,
    val enablingState: DelikitActionEnablingState = DelikitActionEnablingState.Enabled,
    val clickData: ClickData,
) : UiData {

    override val itemId: String
        get() = id
}
