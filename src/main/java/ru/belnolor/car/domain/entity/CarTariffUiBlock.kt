/*
 * UI block of tariffs sharing one style, plus badges; id also passes to UiBlock.
 */
package ru.belnolor.car.domain.entity

import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.entity.UiBlock

data class CarTariffUiBlock(
    override val id: String,
    val style: CarTariffStyle,
    val tariffs: List<CarTariff>,
    val badges: List<OldBadgeData>
) : UiBlock(id)
