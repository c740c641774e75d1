/*
 * Splits the features into two display columns and maps each feature with the single-option
 * mapper.
 */
package ru.belnolor.car.presentation.info.mapper

import kotlin.math.ceil
import ru.belnolor.car.presentation.info.data.CarFeaturesUiData
import ru.belnolor.cars.domain.entity.CarFeature

class CarInfoOptionsFullUiDataMapper(
    private val optionMapper: CarInfoOptionUiDataMapper
) {

    fun toFullOptions(options: List<CarFeature>): CarFeaturesUiData.FullOptions {
        // The first half of the options (rounded up) goes to the first column
        val half = ceil(options.size / 2.0f)
        // With five options, half is 3.0, so indices 0 to 2 go left and 3 to 4 go right. indexOf
        // returns the first match, so equal duplicates all follow the first copy's column.
        val (firstColumn, secondColumn) = options.partition { options.indexOf(it) < half }
        return CarFeaturesUiData.FullOptions(
            firstColumn.map(optionMapper::toUiData),
            secondColumn.map(optionMapper::toUiData)
        )
    }
}
