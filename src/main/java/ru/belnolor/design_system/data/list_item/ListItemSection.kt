/*
 * Marks where an item sits in a grouped list: first, middle, last or alone.
 */
package ru.belnolor.design_system.data.list_item

sealed class ListItemSection {

    object Top : ListItemSection()

    object Middle : ListItemSection()

    object Bottom : ListItemSection()

    object Alone : ListItemSection()
}
