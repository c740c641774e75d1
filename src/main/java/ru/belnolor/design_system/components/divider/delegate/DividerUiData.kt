package ru.belnolor.design_system.components.divider.delegate

import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class DividerUiData(
    val id: String,
    val data: DividerData,
    val padding: ComponentPadding = ComponentPadding.zero,
) : UiData {
    override val itemId: Any get() = id
}
