/*
 * Lists the visual styles an action button can take; ActionButtonUiBlock defaults to DAY_PRIMARY.
 */
package ru.belnolor.common.domain.entity.action_button

enum class ActionButtonUiBlockStyle {
    WHITE,
    BLACK,
    MINT,
    BORDERLESS,
    SMOKY,
    DAY_PRIMARY,
    DAY_SECONDARY,
    DAY_TERTIARY,
    NIGHT_PRIMARY,
    NIGHT_SECONDARY,
    NIGHT_TERTIARY,
    LEVITATE,
    PRIMARY_DISABLED,
    INVERT,
}
