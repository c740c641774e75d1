/*
 * Gives Compose previews two sample car segment tiles, one unselected and one selected, so both
 * colour branches of CarSegmentTile appear. Both samples use the same drawable and differ in id,
 * title and selection.
 */
package ru.belnolor.rents_long.ui.search.car_segment

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.ui.search.filter.FilterCarSegmentUiData
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

internal class CarSegmentPreviewProvider : PreviewParameterProvider<FilterCarSegmentUiData> {

    /**
     * The getter builds a new sequence on every read.
     */
    override val values: Sequence<FilterCarSegmentUiData>
        get() = sequenceOf(
            FilterCarSegmentUiData(
                id = CarSegment.Id(0),
                title = "Эконом",
                image = ComponentIcon.Image.Drawable(R.drawable.a),
                isSelected = false,
            ),
            FilterCarSegmentUiData(
                id = CarSegment.Id(1),
                title = "Комфорт",
                image = ComponentIcon.Image.Drawable(R.drawable.a),
                isSelected = true,
            ),
        )
}
