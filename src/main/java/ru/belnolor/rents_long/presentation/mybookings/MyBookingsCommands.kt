/*
 * The one command sent to the screen: Close.
 */
package ru.belnolor.rents_long.presentation.mybookings

sealed interface MyBookingsCommands {
    data object Close : MyBookingsCommands
}
