/*
 * Plain badge value with a title, an icon URL and a colour, and not a list item itself.
 */
package ru.belnolor.components.data.ui

data class BadgeUiData(
    val title: String,
    val iconUrl: String,
    val color: Int,
)
