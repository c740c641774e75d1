/*
 * Groups a toolbar, a divider flag and a list of items, but does not itself implement UiData.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class TitledDialogUiData(
    val toolbar: ToolbarUiData,
    val divider: Boolean,
    val items: List<UiData>
)
