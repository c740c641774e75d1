/*
 * These are the three visual states that Card.setData reads.
 */
package ru.belnolor.design_system.components.card

sealed class CardState {

    object Default : CardState()
    object Active : CardState()
    object Disabled : CardState()
}
