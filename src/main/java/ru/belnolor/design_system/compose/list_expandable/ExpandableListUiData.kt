package ru.belnolor.design_system.compose.list_expandable

import androidx.compose.runtime.Immutable

/**
 * Questions with answers that open one at a time; [initialExpandedIndex] is open at first (null:
 * all closed). Answers may hold HTML markup.
 */
@Immutable
data class ExpandableListUiData(
    val items: List<Item>,
    val initialExpandedIndex: Int? = null,
) {
    @Immutable
    data class Item(
        val title: String,
        val description: String,
    )
}
