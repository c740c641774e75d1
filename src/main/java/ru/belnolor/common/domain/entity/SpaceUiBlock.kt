/*
 * A spacer block of any height; its id is the height as text, so a height of 16 gives the id "16".
 */
package ru.belnolor.common.domain.entity

data class SpaceUiBlock(
    val height: Int
) : UiBlock(height.toString())
