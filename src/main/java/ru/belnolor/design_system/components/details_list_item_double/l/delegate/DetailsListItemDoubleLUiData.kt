/*
 * A list item model that pairs an id with the name and value data for one row. The padding
 * defaults to ComponentPadding.zero, and equality covers all three fields.
 */
package ru.belnolor.design_system.components.details_list_item_double.l.delegate

import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class DetailsListItemDoubleLUiData(
    val id: String,
    val detailsListItemDoubleData: DetailsListItemDoubleData,
    val padding: ComponentPadding = ComponentPadding.zero,
) : UiData
