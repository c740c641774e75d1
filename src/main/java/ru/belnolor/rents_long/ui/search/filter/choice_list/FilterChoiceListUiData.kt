package ru.belnolor.rents_long.ui.search.filter.choice_list

import androidx.compose.runtime.Immutable

/**
 * A list to choose from: items keyed by [Item.itemId] (a region code, a sort option, a filter item
 * id), with one choice or several.
 */
@Immutable
data class FilterChoiceListUiData(
    val title: String,
    val choices: List<Item>,
    val configuration: Configuration,
) {
    @Immutable
    data class Item(
        val itemId: Any,
        val title: String,
    )

    @Immutable
    sealed interface Configuration {
        /** Reset goes back to [defaultItem]. */
        data class SingleSelection(
            val selectedItem: Any,
            val defaultItem: Any,
        ) : Configuration

        data class MultiSelection(
            val selectedItems: List<Any>,
        ) : Configuration
    }
}
