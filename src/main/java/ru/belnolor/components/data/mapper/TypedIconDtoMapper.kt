/*
 * Maps a typed icon DTO to either a component icon or a network media value, keeping the image or
 * animation kind and passing the URL through toIconUrl.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.TypedIconDto
import ru.belnolor.common.domain.entity.NetworkMedia
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.network.entity.toIconUrl

class TypedIconDtoMapper {

    /**
     * Any other TypedIconDto subtype returns null, so callers get a nullable result.
     */
    fun toComponentIcon(dto: TypedIconDto) = when (dto) {
        is TypedIconDto.Image -> ComponentIcon.Image.Url(dto.url.toIconUrl())
        is TypedIconDto.Animation -> ComponentIcon.Animation.Url(dto.url.toIconUrl())
        else -> null
    }

    fun toNetworkMedia(dto: TypedIconDto) = when (dto) {
        is TypedIconDto.Image -> NetworkMedia.Image(dto.url.toIconUrl())
        is TypedIconDto.Animation -> NetworkMedia.Animation(dto.url.toIconUrl())
        else -> null
    }
}
