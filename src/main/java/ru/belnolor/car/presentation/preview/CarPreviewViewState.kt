/*
 * Holds the mapped screen items and action buttons the view renders.
 */
package ru.belnolor.car.presentation.preview

import ru.belnolor.util.android.utils.recycler.UiData

data class CarPreviewViewState(
    val content: List<UiData>,
    val actions: List<UiData>
)
