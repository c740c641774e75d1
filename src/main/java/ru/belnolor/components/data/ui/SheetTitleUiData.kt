/*
 * Plain list item pairing a title with a subtitle, both required.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class SheetTitleUiData(
    val title: String,
    val subtitle: String
) : UiData
