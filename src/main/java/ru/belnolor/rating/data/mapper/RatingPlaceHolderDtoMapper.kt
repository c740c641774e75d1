package ru.belnolor.rating.data.mapper

import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.rating.data.dto.RatingResponseDto
import ru.belnolor.rating.domain.entity.Rating

internal class RatingPlaceHolderDtoMapper {

    /** No placeholder in the response means the section shows none. */
    fun toPlaceHolder(dto: RatingResponseDto.Overview.Placeholder?): Rating.PlaceHolder? = dto?.let {
        Rating.PlaceHolder(iconUrl = it.iconUrl.toIconUrl(), title = it.title.orEmpty(), subtitle = it.subtitle.orEmpty())
    }
}
