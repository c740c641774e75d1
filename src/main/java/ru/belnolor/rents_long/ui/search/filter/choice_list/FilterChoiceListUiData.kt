package ru.belnolor.rents_long.ui.search.filter.choice_list

import androidx.compose.runtime.Immutable

/**
 * A list to choose from: items keyed by [Item.idValue] (a region code, a sort option, a filter item
 * id), with one choice or several.
 */
@Immutable
data class FilterChoiceListUiData(
    val title: String,
    val items: List<Item>,
    val configuration: Configuration,
) {
    val choices: List<Item> get() = items

    @Immutable
    data class Item(
        val idValue: Any,
        val text: String,
    ) {
        val itemId: Any get() = idValue
        val title: String get() = text
    }

    @Immutable
    sealed interface Configuration {
        /** Reset goes back to [defaultKey]. */
        data class SingleSelection(
            val selectedKey: Any,
            val defaultKey: Any,
            val selectedItem: Any = selectedKey,
        ) : Configuration {
            val defaultItem: Any get() = defaultKey
        }

        data class MultiSelection(
            val selectedKeys: List<Any> = emptyList(),
            val selectedItems: List<Any> = selectedKeys,
        ) : Configuration
    }
}
