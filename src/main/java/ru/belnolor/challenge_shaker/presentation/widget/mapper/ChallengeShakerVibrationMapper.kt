package ru.belnolor.challenge_shaker.presentation.widget.mapper

/**
 * The vibration played while the phone is being shaken: pulses that grow stronger, as timings
 * (off, on, off, on…, in ms) and the amplitude of each step.
 */
class ChallengeShakerVibrationMapper {

    fun pattern(): LongArray = longArrayOf(0, 150, 100, 150, 100, 300)

    fun amplitudes(): IntArray = intArrayOf(0, 85, 0, 170, 0, 255)
}
