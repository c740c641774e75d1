/*
 * A single shared spacer block whose id is always space_divider.
 */
package ru.belnolor.common.domain.entity

object SpaceDividerUiBlock : UiBlock("space_divider")
