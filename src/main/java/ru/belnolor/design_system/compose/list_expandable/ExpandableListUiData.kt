package ru.belnolor.design_system.compose.list_expandable

import androidx.compose.runtime.Immutable

/**
 * Questions with answers that open one at a time; [initialExpandedIndex] is open at first (null:
 * all closed). Answers may hold HTML markup. Callers give the items also as faqList, the open
 * index as selectedItemPosition and an item's answer as text.
 */
@Immutable
data class ExpandableListUiData(
    val faqList: List<Item>? = null,
    val selectedItemPosition: Int? = null,
    val items: List<Item> = faqList.orEmpty(),
    val initialExpandedIndex: Int? = selectedItemPosition,
    val title: String? = null,
) {
    @Immutable
    data class Item(
        val title: String,
        val text: String = "",
        val description: String = text,
    )
}
