/*
 * Converts one tip DTO into a CarTip, handing the background and the action to injected mappers
 * and reading the colour and icon URL through extension helpers.
 */
package ru.belnolor.car.data.mapper.info

import ru.belnolor.car.data.dto.info.CarInfoTipDto
import ru.belnolor.car.domain.entity.CarTip
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.BackgroundDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.extensions.orZeroInt

class CarTipsDtoMapper(
    private val backgroundMapper: BackgroundDtoMapper,
    private val actionMapper: ActionDtoMapper,
) {

    /**
     * The id joins the raw title and priority with an underscore, so title "Fuel" and priority 2
     * give "Fuel_2". A null title is written as "null" in the id but as empty in title. The action
     * is built only when an action DTO exists, with the tip's analytics events or an empty list.
     */
    fun toCarTip(dto: CarInfoTipDto): CarTip {
        return dto.let {
            CarTip(
                id = "${it.title}_${it.priority}",
                priority = it.priority.orZeroInt(),
                title = it.title ?: "",
                iconUrl = it.iconUrl.toIconUrl(),
                arrowColor = it.arrowColor?.parseColorOrDefault(),
                background = it.background?.let(backgroundMapper::map),
                action = it.action?.let { actionDto: ActionDto -> actionMapper.map(actionDto, it.analyticsEventsWithParameters ?: emptyList()) },
                type = it.type,
                iconWidth = it.iconWidth
            )
        }
    }
}
