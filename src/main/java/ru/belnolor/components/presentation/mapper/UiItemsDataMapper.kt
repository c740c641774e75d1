/*
 * Groups four item-block mappers, for amount, space, centred-text and badge blocks, received
 * through the constructor and kept as private properties; the class body declares no members of
 * its own.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.components.presentation.mapper.item.AmountBlockUiDataMapper
import ru.belnolor.components.presentation.mapper.item.BadgeBlockUiDataMapper
import ru.belnolor.components.presentation.mapper.item.CenteredTextBlockUiDataMapper
import ru.belnolor.components.presentation.mapper.item.SpaceBlockUiDataMapper

class UiItemsDataMapper(
    private val amountBlockMapper: AmountBlockUiDataMapper,
    private val spaceBlockMapper: SpaceBlockUiDataMapper,
    private val centeredTextBlockMapper: CenteredTextBlockUiDataMapper,
    private val badgeBlockMapper: BadgeBlockUiDataMapper
) {

}
