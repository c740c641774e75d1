package ru.belnolor.design_system.components.switch_component.delegate

import ru.belnolor.design_system.components.switch_component.SwitchComponentData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

/** A switch row; a toggle reports [id] with the new checked state. */
data class SwitchUiData(
    val id: String,
    val switchData: SwitchComponentData,
    val padding: ComponentPadding = ComponentPadding.default(),
) : UiData {
    override val itemId: Any get() = id
}
