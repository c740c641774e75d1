/*
 * A sealed set of screen actions that holds only Close.
 */
package ru.belnolor.rents_long.presentation.mybookings

sealed interface MyBookingsScreenAction {
    data object Close : MyBookingsScreenAction
}
