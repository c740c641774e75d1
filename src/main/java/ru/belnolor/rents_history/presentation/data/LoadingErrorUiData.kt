/*
 * Error row model pairing an id and error text with a button description and an optional click
 * payload.
 */
package ru.belnolor.rents_history.presentation.data

import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal data class LoadingErrorUiData(
    val id: String,
    val error: ComponentText,
    val buttonData: SecondaryButtonMainData,
    val clickData: ClickData?,
) : UiData {

    /**
     * Computed from clickData on every read, so it always matches it and has no backing field.
     */
    val hasClickData get() = clickData != null
}
