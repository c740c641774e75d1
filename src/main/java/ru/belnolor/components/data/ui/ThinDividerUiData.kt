/*
 * Divider list item with side padding of zero by default and an optional color.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class ThinDividerUiData(
    val sidePadding: Int = 0,
    val color: Int? = null
) : UiData
