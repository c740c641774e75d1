/*
 * Supplies five preview inputs that vary the number of segments and how many are selected. Each
 * list is built from up to four generated names, and the first N items in a list are marked
 * selected.
 */
package ru.belnolor.rents_long.ui.search.filter.car_segment

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.ui.search.filter.FilterCarSegmentUiData
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

internal class FilterCarSegmentPreviewProvider : PreviewParameterProvider<List<FilterCarSegmentUiData>> {

    /**
     * Only four names exist, so any countSegments above 4 still yields just four items because of
     * take.
     */
    private val segmentNames: List<String> = List(4) { index -> "Segment ${index + 1}" }

    override val values: Sequence<List<FilterCarSegmentUiData>>
        get() = sequenceOf(
            createSegments(countSegments = 4, countSelectedSegments = 0),
            createSegments(countSegments = 4, countSelectedSegments = 1),
            createSegments(countSegments = 3, countSelectedSegments = 1),
            createSegments(countSegments = 2, countSelectedSegments = 1),
            createSegments(countSegments = 4, countSelectedSegments = 4)
        )

    private fun createSegments(
        countSegments: Int,
        countSelectedSegments: Int
    ): List<FilterCarSegmentUiData> {
        // Each id equals the item's position in the list. For example, countSegments = 3 and
        // countSelectedSegments = 1 gives ids 0, 1 and 2, with only id 0 selected.
        return segmentNames
            .take(countSegments)
            .mapIndexed { index, name ->
                FilterCarSegmentUiData(
                    id = CarSegment.Id(index),
                    title = name,
                    image = ComponentIcon.Image.Drawable(R.drawable.a),
                    isSelected = index < countSelectedSegments
                )
            }
    }

}
