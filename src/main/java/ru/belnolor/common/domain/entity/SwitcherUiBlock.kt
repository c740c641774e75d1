/*
 * Describes a toggle row with a title, an optional subtitle, an action id and switched and
 * clickable flags.
 */
package ru.belnolor.common.domain.entity

/**
 * By default the toggle starts off and clickable, with a Background built from nulls.
 */
data class SwitcherUiBlock(
    override val id: String,
    val title: String,
    val subTitle: String = "",
    val actionId: String = "",
    val isSwitched: Boolean = false,
    val isClickable: Boolean = true,
    val background: Background = Background(null, Background.Stroke(null))
) : UiBlock(id)
