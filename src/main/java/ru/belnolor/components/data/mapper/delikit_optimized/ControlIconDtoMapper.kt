/*
 * Turns an icon DTO into a URL-based control icon by passing its url through toIconUrl.
 */
package ru.belnolor.components.data.mapper.delikit_optimized

import ru.belnolor.common.data.dto.delikit_optimized.components.icon.IconDto
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlData
import ru.belnolor.network.entity.toIconUrl

class ControlIconDtoMapper {

    fun map(dto: IconDto): ControlData.Icon = ControlData.Icon.Url(url = dto.url.toIconUrl())
}
