/*
 * Pairs chip items with a layout mode, defaulting to SCROLLABLE.
 */
package ru.belnolor.design_system.components.chips_group

import ru.belnolor.util.android.utils.recycler.UiData

data class ChipsGroupData(
    val uiItems: List<UiData>,
    val mode: ChipsGroupMode = ChipsGroupMode.SCROLLABLE,
)
