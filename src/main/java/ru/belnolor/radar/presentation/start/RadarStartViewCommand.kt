/*
 * Commands for the start-date screen; Close is the only one.
 */
package ru.belnolor.radar.presentation.start

sealed class RadarStartViewCommand {
    object Close : RadarStartViewCommand()
}
