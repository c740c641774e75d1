/*
 * Builds a fixed-length strip of preview slots from the feature list. Leading slots show whole
 * options. The last slot either shows one more whole option or packs every remaining option into
 * small icons. Stubs fill any slots still empty. A single option gets four slots; any other count,
 * including zero, gets three.
 */
package ru.belnolor.car.presentation.info.mapper

import ru.belnolor.car.R
import ru.belnolor.car.presentation.info.data.CarFeaturesPreviewUiData
import ru.belnolor.car.presentation.info.data.CarShortOptionUiData
import ru.belnolor.cars.domain.entity.CarFeature
import ru.belnolor.util.domain.ResourceManager

class CarInfoOptionsPreviewUiDataMapper(
    private val resourceManager: ResourceManager,
    private val optionMapper: CarInfoOptionUiDataMapper
) {

    fun toPreviewOptions(options: List<CarFeature>): List<CarFeaturesPreviewUiData> {
        return buildList {
            val maxCount = if (options.size == 1) {
                4
            } else {
                3
            }

            options.forEachIndexed { index, option ->
                val data: CarFeaturesPreviewUiData? = when {
                    // Slots before the last always show one whole option each.
                    index < maxCount - 1 -> CarFeaturesPreviewUiData.Full(
                        data = optionMapper.toUiData(option)
                    )
                    // The last slot takes this option and all options after it.
                    index == maxCount - 1 -> {
                        val shortOptions = options.subList(index, options.size)
                        when {
                            shortOptions.size == 1 -> CarFeaturesPreviewUiData.Full(
                                data = optionMapper.toUiData(option)
                            )
                            // Five or more remaining options do not fit as icons. For example, 8
                            // options give 2 whole slots, then 6 remaining become 3 icons and a
                            // counter for 3, with id "id_short_option_4".
                            shortOptions.size > 4 -> {
                                // Three icons are shown, the rest are replaced with a counter
                                val firstDisplayShortOptions = shortOptions.subList(0, 3)
                                val lastDisplayShortOption = shortOptions.subList(3, shortOptions.size)

                                val firstDisplayShortOptionsUiData = firstDisplayShortOptions
                                    .map { CarShortOptionUiData.Icon(it.id, it.iconUrl) }
                                val lastDisplayShortOptionId = "id_short_option_${firstDisplayShortOptions.size + 1}"
                                val lastDisplayShortOptionUiData = CarShortOptionUiData.Counter(
                                    id = lastDisplayShortOptionId,
                                    text = resourceManager.getFormattedString(
                                        R.string.t,
                                        lastDisplayShortOption.size
                                    )
                                )

                                CarFeaturesPreviewUiData.Short(
                                    data = firstDisplayShortOptionsUiData + lastDisplayShortOptionUiData
                                )
                            }
                            else -> CarFeaturesPreviewUiData.Short(
                                data = shortOptions.map { CarShortOptionUiData.Icon(it.id, it.iconUrl) }
                            )
                        }
                    }
                    else -> null
                }
                if (data != null) {
                    add(data)
                }
            }

            // At most maxCount entries are added above, so this only pads the strip. Two options
            // give 2 whole slots and 1 stub, and one option gives 1 whole slot and 3 stubs.
            val stubCount = maxCount - size
            repeat(stubCount) {
                add(CarFeaturesPreviewUiData.Stub)
            }
        }
    }

    private companion object;
}
