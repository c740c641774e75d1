/*
 * Single-flag state for the challenge shaker widget, telling whether it is active.
 */
package ru.belnolor.challenge_shaker.presentation.widget

data class ChallengeShakerState(
    val active: Boolean,
)
