/*
 * The only action a choice list sends is a toggle of one item, identified by its key.
 */
package ru.belnolor.rents_long.ui.search.filter.choice_list

import ru.belnolor.design_system.compose.common.UiAction

internal sealed interface FilterChoiceListAction : UiAction {
    /** Toggles the item keyed [itemId]. */
    data class Select(val itemId: Any) : FilterChoiceListAction
}
