/*
 * Declares the sealed command type for the booking details screen.
 */
package ru.belnolor.rents_long.presentation.mybookingsdetails

sealed interface DetailsCommands
