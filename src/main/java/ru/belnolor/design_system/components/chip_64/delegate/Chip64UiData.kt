/*
 * Carries what one chip item in a recycler list needs: chip data, padding, width mode, an optional
 * click payload and an optional badge.
 */
package ru.belnolor.design_system.components.chip_64.delegate

import ru.belnolor.design_system.components.badge.ComponentBadgeUiData
import ru.belnolor.design_system.components.chip_64.Chip64Data
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class Chip64UiData(
    val id: String,
    val chip64Data: Chip64Data,
    val padding: ComponentPadding,
    val width: ComponentWidthMode,
    val clickData: ClickData?,
    val badgeUiData: ComponentBadgeUiData?,
) : UiData {
    /**
     * True only when the chip data allows clicks and a click payload exists, so allowed clicks
     * with null clickData still give false.
     */
    val isClickable: Boolean get() = chip64Data.isClickable && clickData != null
}
