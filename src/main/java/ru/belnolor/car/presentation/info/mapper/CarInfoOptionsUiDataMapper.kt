/*
 * Assembles the features block for the car info screen. The same option list goes to both the
 * preview mapper and the two-column mapper. The two divider flags are forwarded unchanged under a
 * fixed block id.
 */
package ru.belnolor.car.presentation.info.mapper

import ru.belnolor.car.presentation.info.data.CarFeaturesUiData
import ru.belnolor.cars.domain.entity.CarFeature

class CarInfoOptionsUiDataMapper(
    private val previewMapper: CarInfoOptionsPreviewUiDataMapper,
    private val fullMapper: CarInfoOptionsFullUiDataMapper
) {

    fun createFeaturesUiData(
        options: List<CarFeature>,
        collapsedDivider: Boolean,
        isDividerEnabled: Boolean
    ): CarFeaturesUiData {
        return CarFeaturesUiData(
            "car_features",
            previewMapper.toPreviewOptions(options),
            fullMapper.toFullOptions(options),
            collapsedDivider,
            isDividerEnabled
        )
    }

    private companion object;
}
