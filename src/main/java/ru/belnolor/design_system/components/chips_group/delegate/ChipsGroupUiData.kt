/*
 * Pairs a chips group's data with a list id and padding, which defaults to ComponentPadding.zero;
 * itemId comes from id alone.
 */
package ru.belnolor.design_system.components.chips_group.delegate

import ru.belnolor.design_system.components.chips_group.ChipsGroupData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

/** List item for ChipsGroupViewDelegate. */
data class ChipsGroupUiData(
    val id: String,
    val itemData: ChipsGroupData,
    val padding: ComponentPadding = ComponentPadding.zero,
) : UiData {
    override val itemId: Any get() = id
}
