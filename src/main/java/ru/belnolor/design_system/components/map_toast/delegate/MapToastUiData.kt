/*
 * Recycler item for a map toast, keyed by id; padding defaults to ComponentPadding.default() when
 * not given.
 */
package ru.belnolor.design_system.components.map_toast.delegate

import ru.belnolor.design_system.components.map_toast.MapToastData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class MapToastUiData(
    val id: String,
    val data: MapToastData,
    val padding: ComponentPadding = ComponentPadding.default(),
) : UiData {
    override val itemId: Any get() = id
}
