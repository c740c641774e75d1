/*
 * Builds CarInfo from a CarInfoResponse by handing its sections to three injected mappers: car
 * fields, tips and feature lists. Missing lists become empty, and null entries inside the tip and
 * detail lists are skipped before mapping.
 */
package ru.belnolor.car.data.mapper.info

import ru.belnolor.car.data.dto.info.CarInfoResponse
import ru.belnolor.car.data.mapper.CarDtoMapper
import ru.belnolor.car.domain.entity.CarInfo
import ru.belnolor.cars.data.mapper.CarFeaturesDtoMapper
import ru.belnolor.cars.domain.entity.CarStory

class CarInfoResponseMapper(
    private val featuresMapper: CarFeaturesDtoMapper,
    private val carDtoMapper: CarDtoMapper,
    private val tipsMapper: CarTipsDtoMapper,
) {
    
    /**
     * Each carDetails entry is mapped on its own into one pictures element, and results that come
     * back null are dropped. carFeatures feeds the single actionsListConfig.
     */
    fun toCarInfo(response: CarInfoResponse): CarInfo = with(response) {
        CarInfo(
            car = carDtoMapper.mapInfo(this),
            tips = additional?.mapNotNull { it?.let(tipsMapper::toCarTip) } ?: emptyList(),
            pictures = carDetails?.mapNotNull { item -> featuresMapper.toCarFeatures(item?.items?.toList() ?: emptyList()) } ?: emptyList(),
            actionsListConfig = featuresMapper.toCarFeatures(carFeatures?.items?.toList() ?: emptyList()),
            story = story?.let {
                // A story is built only when storyId is present. Missing placeholders or tags
                // become empty, and a story without an id yields null.
                it.storyId?.let { id ->
                    CarStory(id, it.placeholders ?: emptyMap(), it.tags ?: emptyList())
                }
            }
        )
    }
}
