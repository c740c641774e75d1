/*
 * Holds the binding logic shared by every Delikit action delegate in this package. Each view
 * holder calls bindView with its DeliActionView, the action data it unwrapped and its click
 * callback. bindView fills the title, subtitle and icon, attaches a throttled click handler, shows
 * the state and finally sets the enabled and clickable flags from the enabling state.
 */
package ru.belnolor.components.view.delegate

import ru.belnolor.components.data.ui.DeliKitActionUiData
import ru.belnolor.components.data.ui.DelikitActionEnablingState
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.deli_ui_kit.action.DeliActionData
import ru.belnolor.deli_ui_kit.action.DeliActionView
import ru.belnolor.util.android.utils.recycler.ClickData

abstract class DelikitActionViewDelegate {

    fun bindView(
        deliActionView: DeliActionView,
        uiData: DeliKitActionUiData,
        clickAction: (ClickData) -> Unit,
    ) {
        // A blank subtitle becomes null. An icon becomes a Url if it is a non-blank String or a
        // Drawable if it is a non-zero Int; for example, an icon of 0, "  " or any other type
        // gives null.
        deliActionView.updateSausage(
            title = uiData.title,
            subtitle = uiData.subTitle.takeIf { it.isNotBlank() },
            icon = when (val icon = uiData.icon) {
                is String -> icon.takeIf { it.isNotBlank() }?.let { DeliActionData.Sausage.Icon.Url(it) }
                is Int ->
                    icon.takeIf { it != 0 }?.let { DeliActionData.Sausage.Icon.Drawable(it) }

                else -> null
            },
        )

        // The lambda reads clickData from this call's uiData, so a reused view reports the item it
        // shows now.
        deliActionView.onThrottledClick { clickAction(uiData.clickData) }

        deliActionView.showState(uiData.state)
        // These flags are set after the click handler is attached, so they are the values that
        // stay on the view. Disabled clears both flags.
        when (uiData.enablingState) {
            is DelikitActionEnablingState.Enabled -> {
                deliActionView.isClickable = true
                deliActionView.isEnabled = true
            }

            is DelikitActionEnablingState.Disabled -> {
                deliActionView.isClickable = false
                deliActionView.isEnabled = false
            }

            is DelikitActionEnablingState.Locked -> {
                // Locked: looks enabled, but does not react to clicks
                deliActionView.isEnabled = true
                deliActionView.isClickable = false
            }
        }
    }

}
