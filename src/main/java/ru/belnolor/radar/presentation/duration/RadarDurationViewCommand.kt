/*
 * One-shot commands from the duration view model: close the screen, or preset a duration.
 */
package ru.belnolor.radar.presentation.duration

internal sealed class RadarDurationViewCommand {

    object Close : RadarDurationViewCommand()

    data class InjectDuration(val duration: Long) : RadarDurationViewCommand()
}
