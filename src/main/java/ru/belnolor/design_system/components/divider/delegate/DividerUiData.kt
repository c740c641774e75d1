/*
 * The divider shown is itemData if set, else dividerData, else DividerData.Thick; e.g. only
 * dividerData = Thin() gives a thin line.
 */
package ru.belnolor.design_system.components.divider.delegate

import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

/** Callers give the divider's data also as itemData or dividerData. */
data class DividerUiData(
    val id: String,
    val itemData: DividerData? = null,
    val dividerData: DividerData? = null,
    val data: DividerData = itemData ?: dividerData ?: DividerData.Thick,
    val padding: ComponentPadding = ComponentPadding.zero,
) : UiData {
    /**
     * Item identity is id alone.
     */
    override val itemId: Any get() = id
}
