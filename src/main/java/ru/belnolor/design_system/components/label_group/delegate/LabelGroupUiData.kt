/*
 * Recycler item for a label group, keyed by id. state defaults to data, so constructing it with
 * neither throws IllegalStateException.
 */
package ru.belnolor.design_system.components.label_group.delegate

import ru.belnolor.design_system.components.label_group.LabelGroupData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class LabelGroupUiData(
    val id: String,
    val data: LabelGroupData? = null,
    val state: LabelGroupData = checkNotNull(data),
    val padding: ComponentPadding = ComponentPadding.default(),
) : UiData {
    override val itemId: Any get() = id
}
