/*
 * Holds one row of the medium double details item for a list adapter: its details data, its
 * padding and a private id exposed as itemId.
 */
package ru.belnolor.design_system.components.details_list_item_double.m.delegate

import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class DetailsListItemDoubleMUiData(
    private val id: String,
    val detailsListItemDoubleData: DetailsListItemDoubleData,
    val padding: ComponentPadding = ComponentPadding.zero,
) : UiData {

    /**
     * Returns the stored id as is; equality still compares all three fields, so equal ids with
     * different data are unequal.
     */
    override val itemId: Any get() {
        return id
    }
}
