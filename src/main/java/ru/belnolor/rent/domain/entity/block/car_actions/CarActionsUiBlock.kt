/*
 * Groups car actions into a single UI block under the given id.
 */
package ru.belnolor.rent.domain.entity.block.car_actions

import ru.belnolor.common.domain.entity.UiBlock

data class CarActionsUiBlock(override val id: String, val blocks: List<CarAction>) : UiBlock(id)
