/*
 * Holds one row of the small double details item for a list adapter, with details data, padding
 * defaulting to zero and a private id.
 */
package ru.belnolor.design_system.components.details_list_item_double.s.delegate

import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class DetailsListItemDoubleSUiData(
    private val id: String,
    val detailsListItemDoubleData: DetailsListItemDoubleData,
    val padding: ComponentPadding = ComponentPadding.zero,
) : UiData {

    /**
     * Exposes the private id as itemId; data-class equality still spans id, data and padding.
     */
    override val itemId: Any get() {
        return id
    }
}
