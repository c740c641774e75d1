/*
 * Roles a button's text can play, used to choose its typography.
 */
package ru.belnolor.design_system.compose.buttons.styles

sealed interface ButtonComposeTextTypes {
    data object Title : ButtonComposeTextTypes
    data object Subtitle : ButtonComposeTextTypes
    data object Counter : ButtonComposeTextTypes
}
