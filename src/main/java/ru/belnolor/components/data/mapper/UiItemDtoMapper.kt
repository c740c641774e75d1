/*
 * Receives amount, centered-text, space and badge mappers through its constructor and keeps them
 * as private properties.
 */
package ru.belnolor.components.data.mapper

class UiItemDtoMapper(
    private val amountMapper: AmountDtoMapper,
    private val centeredTextMapper: CenteredTextDtoMapper,
    private val spaceMapper: SpaceDtoMapper,
    private val badgeMapper: OldBadgeDtoMapper,
) {
}
