/*
 * Converts car feature DTOs into domain features and hands each action, with its analytics events,
 * to the shared action mapper.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.cars.data.dto.CarFeatureDto
import ru.belnolor.cars.domain.entity.CarFeature
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.network.entity.toIconUrl

class CarFeaturesDtoMapperImpl(
    private val actionMapper: ActionDtoMapper,
) : CarFeaturesDtoMapper {

    override fun toCarFeature(dto: CarFeatureDto): CarFeature {
        val title = dto.title.orEmpty()
        val featureIconUrl = dto.iconUrl.toIconUrl()
        // The id is the title, icon URL and both colors joined together. Two features that match
        // in all four fields therefore get the same id.
        return CarFeature(
            id = title + featureIconUrl + dto.backgroundColor.orEmpty() + dto.arrowColor.orEmpty(),
            title = title,
            backgroundColor = dto.backgroundColor.orEmpty(),
            arrowColor = dto.arrowColor.orEmpty(),
            iconUrl = featureIconUrl,
            action = actionMapper.map(dto.action, dto.analyticsEventsWithParams.orEmpty())
        )
    }

    override fun toCarFeatures(dtoList: List<CarFeatureDto>) = dtoList.map { toCarFeature(it) }
}
