/*
 * Holds what the activation-pending screen shows, with ScreenState wrapping the Data content:
 * title and subtitle text, an image URL, list items, and an optional button with its own optional
 * action.
 */
package ru.belnolor.registration.presentation.activation_pending.new_

import androidx.compose.runtime.Stable
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData

@Stable
internal data class ActivationPendingViewState(val screenState: ScreenState<Data>) {
    @Stable
    data class Data(
        val title: String,
        val subtitle: String,
        val imageUrl: String,
        val items: List<ListItemComposeUiData>,
        val button: PrimaryButtonData?,
        val buttonAction: UiBlockAction?,
    )
}
