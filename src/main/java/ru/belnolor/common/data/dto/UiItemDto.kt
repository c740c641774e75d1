package ru.belnolor.common.data.dto

/**
 * A legacy UI item; "type" selects the subtype (amount, text, badge, space).
 */
sealed class UiItemDto {
    class AmountText : UiItemDto()
    class CenteredText : UiItemDto()
    class Badge : UiItemDto()
    class Space : UiItemDto()
}
