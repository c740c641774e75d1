/*
 * Holds one features block: preview cells, full options split into left and right columns, and two
 * divider flags, keyed by the given id.
 */
package ru.belnolor.car.presentation.info.data

import ru.belnolor.util.android.utils.recycler.UiData

data class CarFeaturesUiData(
    private val id: String,
    val previewOptions: List<CarFeaturesPreviewUiData>,
    val fullOptions: FullOptions,
    val collapsedDivider: Boolean,
    val isDividerEnabled: Boolean
) : UiData {

    override val itemId: String = id

    data class FullOptions(
        val leftOptions: List<CarOptionUiData>,
        val rightOptions: List<CarOptionUiData>
    )
}
