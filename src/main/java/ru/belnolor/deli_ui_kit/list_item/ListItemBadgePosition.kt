/*
 * Sealed set of the three places where ListItem adds or clears badges.
 */
package ru.belnolor.deli_ui_kit.list_item

sealed class ListItemBadgePosition {

    object TitlePrimary : ListItemBadgePosition()

    object SubTitlePrimary : ListItemBadgePosition()

    object ExternalEnd : ListItemBadgePosition()

}
