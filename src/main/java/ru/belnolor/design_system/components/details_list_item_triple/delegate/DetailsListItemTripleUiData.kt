package ru.belnolor.design_system.components.details_list_item_triple.delegate

import ru.belnolor.design_system.components.details_list_item_triple.DetailsListItemTripleData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Data class equality covers id and content, so a change to either makes two items unequal.
 */
data class DetailsListItemTripleUiData(
    private val componentId: String? = null,
    private val id: String = checkNotNull(componentId),
    val data: DetailsListItemTripleData,
) : UiData {

    override val itemId: Any get() = id
}
