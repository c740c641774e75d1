/*
 * Converts a header additional-info DTO into its domain model. Each missing string becomes an
 * empty one, so the result holds no null text, and the icon goes through toIconUrl.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.HeaderAdditionalInfoDto
import ru.belnolor.common.data.mapper.HeaderAdditionalDtoMapper
import ru.belnolor.common.domain.entity.header.HeaderAdditionalData
import ru.belnolor.network.entity.toIconUrl

class HeaderAdditionalDtoMapperImpl : HeaderAdditionalDtoMapper {

    /**
     * A null or empty list yields an empty list. Otherwise each label keeps its order, and a null
     * title becomes "".
     */
    private fun mapLabels(labels: List<HeaderAdditionalInfoDto.LabelDto>?): List<HeaderAdditionalData.Label> {
        return if (labels.isNullOrEmpty()) {
            emptyList()
        } else {
            labels.map { HeaderAdditionalData.Label(it.title.orEmpty()) }
        }
    }

    override fun map(dto: HeaderAdditionalInfoDto): HeaderAdditionalData =
        HeaderAdditionalData(
            title = dto.title.orEmpty(),
            subTitle = dto.subTitle.orEmpty(),
            iconUrl = dto.iconUrl.toIconUrl(),
            textToCopy = dto.textToCopy.orEmpty(),
            copySuccessText = dto.copySuccessText.orEmpty(),
            labels = mapLabels(dto.labels),
        )
}
