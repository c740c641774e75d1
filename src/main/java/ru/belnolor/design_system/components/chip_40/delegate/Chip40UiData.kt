package ru.belnolor.design_system.components.chip_40.delegate

import ru.belnolor.design_system.components.chip_40.Chip40Data
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/** A Chip40 in a list; isSelected marks the chip drawn in its selected style. */
data class Chip40UiData(
    val id: String,
    val data: Chip40Data,
    val padding: ComponentPadding = ComponentPadding.zero,
    val widthMode: ComponentWidthMode = ComponentWidthMode.Wrap,
    val clickData: ClickData? = null,
    val isSelected: Boolean = false,
) : UiData {
    override val itemId: Any get() = id
}
