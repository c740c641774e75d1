/*
 * Empty-state list item that shows a title and an image id.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class EmptyContentUiData(
    val title: String,
    val imageId: Int,
) : UiData
