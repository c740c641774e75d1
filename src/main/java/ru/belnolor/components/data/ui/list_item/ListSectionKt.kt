/*
 * Picks a row's section shape from its index so adjacent rows form one group.
 */
package ru.belnolor.components.data.ui.list_item

import ru.belnolor.deli_ui_kit.list_item.ListItemSection

fun List<*>.sectionForIndex(
        index: Int
): ListSection {
    // Index 0 is checked first, so a one-item list gets Sole; a size-3 list gives Top, Middle and
    // Bottom.
    return when (index) {
        0 -> ListSection(
                section = if (size == 1) ListItemSection.Sole() else ListItemSection.Top()
        )
        lastIndex -> ListSection(
                section = ListItemSection.Bottom()
        )
        else -> ListSection(
                section = ListItemSection.Middle()
        )
    }
}
