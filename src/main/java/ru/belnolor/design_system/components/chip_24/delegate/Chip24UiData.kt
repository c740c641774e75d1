/*
 * Wraps a chip's data, padding and optional click payload as a recycler item keyed by its id.
 */
package ru.belnolor.design_system.components.chip_24.delegate

import ru.belnolor.design_system.components.chip_24.Chip24Data
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class Chip24UiData(
    private val id: String,
    val chip24Data: Chip24Data,
    val padding: ComponentPadding = ComponentPadding.defaultPadding(),
    val clickData: ClickData? = null,
) : UiData {
    override val itemId: Any get() = id

    /**
     * False when the chip is disabled or has no click payload, e.g. an enabled chip with null
     * clickData is not clickable.
     */
    val isClickable: Boolean
        get() = chip24Data.enabled && clickData != null
}
