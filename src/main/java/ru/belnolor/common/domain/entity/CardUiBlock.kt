/*
 * A card with id, title, subtitle and a DEFAULT, ACTIVE or DISABLED state; action is optional and
 * hasIcon defaults to true.
 */
package ru.belnolor.common.domain.entity

data class CardUiBlock constructor(
    override val id: String,
    val title: String,
    val subTitle: String,
    val state: State,
    val action: UiBlockAction? = null,
    val hasIcon: Boolean = true,
) : UiBlock() {

    enum class State {
        DEFAULT,
        ACTIVE,
        DISABLED
    }
}
